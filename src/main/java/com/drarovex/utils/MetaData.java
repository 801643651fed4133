/*
 * Reads the app's manifest meta-data through the activity that VerdeActivity.onCreate last
 * registered; before any onCreate that activity is null and the lookup throws
 * NullPointerException.
 */
package com.drarovex.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.drarovex.activity.VerdeActivity;

public class MetaData
{
	/** The application's meta-data, or null where it has none. */
	public static Bundle getMetaData()
	{
		Activity activity = VerdeActivity.getActivity();
		try
		{
			return activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}
}
