/*
 * Connects the OpenFeint game-network library to native code through the AbstractObjCProxy base.
 * initializeWithProductKey gathers credentials from its JSON arguments, falling back to
 * application meta-data, and merges caller settings into an options map. Then, on the UI thread,
 * it installs a notification delegate and initializes OpenFeint with a delegate whose callbacks
 * are forwarded through the base class's perform*Selector methods. The dashboard methods open
 * OpenFeint screens. The instance methods that take a JSONObject return null, except getUserName.
 */
package com.drarovex.openfeint;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.drarovex.activity.VerdeActivity;
import com.drarovex.objcproxy.AbstractObjCProxy;
import com.drarovex.objcproxy.CallbackPayload;
import com.drarovex.utils.MetaData;
import com.openfeint.api.Notification;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.User;
import com.openfeint.api.ui.Dashboard;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DrarovexOpenFeint extends AbstractObjCProxy {

    private static String TAG = DrarovexOpenFeint.class.getSimpleName();
	public static void initOnCreate(Context c, Bundle s) {
	}

	public DrarovexOpenFeint(long object) {
		super(object);
	}
    /**
     * Each of productKey, secret and displayName is read from args only when present; a value
     * still null afterwards is looked up in meta-data below. The method returns null at once,
     * because OpenFeint is initialized later on the UI thread, so no failure there reaches this
     * caller.
     */
    public String initializeWithProductKey(JSONObject args) throws JSONException {
	    String tempProductKey = null;
	    String tempSecret = null;
	    String tempDisplayName = null;

	    if(args.has("productKey")) {
		    tempProductKey = args.getString("productKey");
	    }
	    if(args.has("secret")) {
		    tempSecret = args.getString("secret");
	    }
	    if(args.has("displayName")) {
		    tempDisplayName = args.getString("displayName");
	    }

	    // "settings" is mandatory: getJSONObject throws JSONException if it is missing, before any
	    // meta-data lookup or UI work happens.
	    JSONObject settings = args.getJSONObject("settings");
	    // Used as the id only when meta-data is missing or has no "drarovex.openfeint.id" entry.
	    // Unlike the other values, the id is taken only from meta-data.
	    String tempOpenFeintID = "000000";

        // Values missing from the arguments fall back to the application meta-data
        Bundle metaData = MetaData.getMetaData();
        // Without meta-data, any value absent from args stays null and is handed to
        // OpenFeintSettings as null.
        if(metaData != null) {
            if(metaData.containsKey("drarovex.openfeint.id")) {
	            // toString lets entries stored as numbers in meta-data be used as strings.
	            tempOpenFeintID = metaData.get("drarovex.openfeint.id").toString();
            } else {
                Log.v(TAG, "drarovex.openfeint.id not found");
            }
            // Arguments take precedence, so meta-data is read only for a value args did not
            // supply; for example, args with productKey "k" ignore drarovex.openfeint.productKey.
            if(tempProductKey == null) {
                if (metaData.containsKey("drarovex.openfeint.productKey")) {
                    tempProductKey = metaData.get("drarovex.openfeint.productKey").toString();
                } else{
                    Log.v(TAG, "WARNING: no Openfeint productKey found!");
                }
            }
            if(tempSecret == null) {
                if(metaData.containsKey("drarovex.openfeint.secret")) {
                    tempSecret = metaData.get("drarovex.openfeint.secret").toString();
                } else{
                    Log.v(TAG, "WARNING: no Openfeint secret found!");
                }
            }

            if(tempDisplayName == null) {
                if(metaData.containsKey("drarovex.openfeint.displayName")) {
                    tempDisplayName = metaData.get("drarovex.openfeint.displayName").toString();
                } else{
                    Log.v(TAG, "WARNING: no Openfeint displayName found!");
                }
            }
        } else {
            Log.v(TAG, "metadata not found");
        }
	    // Copied into final locals so the anonymous Runnable below can capture them.
	    final String openFeintID = tempOpenFeintID;
	    final String productKey = tempProductKey;
	    final String secret = tempSecret;
	    final String displayName = tempDisplayName;
	    Iterator<String> iter = settings.keys();

	    // The compression entry is put first, so a settings key with the same name replaces it in
	    // the map; other keys are copied with the values org.json holds, without conversion.
	    final Map<String, Object> options = new HashMap<String, Object>();
	    options.put("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault");
	    while(iter.hasNext()) {
		    String key = iter.next();
		    options.put(key, settings.get(key));
	    }

	    // All OpenFeint setup runs on the UI thread, after this method has already returned.
	    VerdeActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
		    public void run()
		    {
			    // This local shadows the outer JSON settings; it is the OpenFeint settings object
			    // built from the resolved values and merged options.
			    OpenFeintSettings settings = new OpenFeintSettings(displayName,
			                                                       productKey,
			                                                       secret,
			                                                       openFeintID,
			                                                       options);


			    Notification.setDelegate(new Notification.Delegate() {
				    // Packs category, type and text into a JSON object, adds userData as a nested
				    // object only when it is present, and sends the object as the payload's single
				    // item.
				    private CallbackPayload marshalNotification(Notification n) throws JSONException {
						JSONObject o = new JSONObject();
						o.put("category", n.getCategory());
						o.put("type", n.getType());
						o.put("text", n.getText());
					    if (n.getUserData() != null) {
					    	o.put("userData", new JSONObject(n.getUserData()));
					    }
				    	return new CallbackPayload(o);
				    }

					@Override
					public boolean canShowNotification(Notification notification)
					{
						try
					    {
							Log.v(TAG, "canShowNotification");
					    	// The native side decides whether this notification may be shown.
					    	return performBooleanSelector("canShowNotification:", marshalNotification(notification));
					    }
					    catch (JSONException e)
					    {
						    Log.e(TAG, "Could not marshal Notification into a JSON object: ", e);
					    }
						// Reached only when marshalling fails, so the notification is allowed by
						// default.
						return true;
					}
					@Override
					public void displayNotification(Notification notification)	{
						try {
							Log.v(TAG,  "displayNotification");
							performSelector("displayNotification:", marshalNotification(notification));
						} catch (JSONException e) {
							Log.e(TAG, "Could not marshal Notification into a JSON object: ", e);
						}
						
					}
					@Override
					public void notificationWillShow(Notification notification)	{
						try {
							Log.v(TAG,  "notificationWillShow");
							performSelector("notificationWillShow:", marshalNotification(notification));
						} catch (JSONException e) {
							Log.e(TAG, "Could not marshal Notification into a JSON object: ", e);
						}
					}
			    });

			    // Each OpenFeint callback logs and then forwards to native code; only
			    // showCustomApprovalFlow hands a value back to OpenFeint, the boolean from
			    // performBooleanSelector.
			    OpenFeint.initialize(VerdeActivity.getActivity(),
			                         settings,
			                         new OpenFeintDelegate() {
                        @Override
                        public void onDashboardAppear() {
	                        Log.v(TAG, "onDashboardAppear");
	                        performAsyncSelector("onDashboardAppear");
	                        Log.v(TAG, "...and we're back!");
                        }

                        @Override
                        public void onDashboardDisappear() {
	                        Log.v(TAG, "onDashboardDisappear");
	                        performAsyncSelector("onDashboardDisappear");
                        }

                        @Override
                        public boolean showCustomApprovalFlow(Context context) {
	                        Log.v(TAG, "showCustomApprovalFlow");
	                        return performBooleanSelector("showCustomApprovalFlow");
                        }

                        @Override
                        public void userLoggedIn(CurrentUser user) {
	                        Log.v(TAG, "userLoggedIn");
	                        // The payload carries only the user's id.
	                        performAsyncSelector("userLoggedIn:", new CallbackPayload(user.userID()), false);
                        }

                        @Override
                        public void userLoggedOut(User user) {
	                        Log.v(TAG, "userLoggedOut");
	                        performAsyncSelector("offlineUserLoggedIn:", new CallbackPayload(user.userID()), false);
                        }
				    });
		}
	    });

        return null;
    }

	/**
	 * Posts to the UI thread and returns null before the dashboard opens.
	 */
	public String launchDashboard(JSONObject args) {
		VerdeActivity.getActivity()
		             .runOnUiThread(new Runnable() {
			             @Override
			             public void run()
			             {
				             Dashboard.open();
			             }
		             });
		return null;
	}


	public String openLeaderboards(JSONObject args) {
		VerdeActivity.getActivity()
		             .runOnUiThread(new Runnable() {
			             @Override
			             public void run()
			             {
				             Dashboard.openLeaderboards();
			             }
		             });
		return null;
	}


	/**
	 * Unlike launchDashboard and openLeaderboards, this calls Dashboard on whichever thread
	 * invoked it.
	 */
	public String openAchievements(JSONObject args) {
		Dashboard.openAchievements();
		return null;
    }

    /**
     * Returns the name field of OpenFeint's current user directly.
     */
    public String getUserName(JSONObject args) {
        return OpenFeint.getCurrentUser().name;
    }

    /**
     * Native entry that takes the proxied pointer, a selector name, JSON-encoded arguments and a
     * thread flag.
     */
    public native String performSelector(long objptr, String selName, String argsJSONString, boolean onUiThread);
}
