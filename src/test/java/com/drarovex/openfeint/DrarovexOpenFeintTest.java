/*
 * Drives DrarovexOpenFeint as native object 7 against the OpenFeint stubs. The tests expect
 * initializeWithProductKey to build settings from its JSON and the app's meta-data and to register
 * delegates in the stubs' static fields, which the tests then call. The Native shadow logs each
 * performSelector and answers it from Native.answers. Session events are expected to go through
 * the GL thread, while notifications and the approval flow are sent at once.
 */
package com.drarovex.openfeint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.drarovex.activity.VerdeActivity;
import com.drarovex.utils.ThreadUtils;
import com.openfeint.api.Notification;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.User;
import com.openfeint.api.ui.Dashboard;

import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;

import nativestub.Native;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrarovexOpenFeintTest
{
	/**
	 * The shadow logs the method name followed by Arrays.asList of its arguments, so each call
	 * reads "performSelector[7, selector, argsJSON, onUiThread]".
	 */
	private static final String SEND = "performSelector[7, ";
	private VerdeActivity activity;
	private DrarovexOpenFeint openFeint = new DrarovexOpenFeint(7);

	@Before
	public void launch()
	{
		// The launch sets the current activity that MetaData reads. The answers and the log are
		// static and cleared so that earlier tests leave nothing behind.
		activity = Robolectric.buildActivity(VerdeActivity.class).setup().get();
		Native.answers.clear();
		Native.take();
	}

	/**
	 * Takes key and value pairs and prefixes each key, so ("id", "123") stores
	 * "drarovex.openfeint.id" = "123" in Robolectric's package info for the app. An odd count
	 * throws ArrayIndexOutOfBoundsException at i + 1.
	 */
	private void setMetaData(String... keysAndValues)
	{
		Bundle metaData = new Bundle();
		for (int i = 0; i < keysAndValues.length; i += 2)
		{
			metaData.putString("drarovex.openfeint." + keysAndValues[i], keysAndValues[i + 1]);
		}
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
	}

	private static void assertSettings(List<String> nameKeySecretId, Map<String, Object> options)
	{
		// Reads the settings that the stub's initialize stored from the last
		// initializeWithProductKey.
		OpenFeintSettings settings = OpenFeint.settings;
		assertEquals(nameKeySecretId, List.of(settings.name, settings.key, settings.secret, settings.id));
		assertEquals(options, settings.settings);
	}

	@Test
	public void startTakesValuesFromTheArgumentsAndTheIdFromMetaData() throws Exception
	{
		setMetaData("id", "123", "productKey", "metaKey");
		// JSON values win over meta-data: productKey "key" beats "metaKey". The id comes only from
		// meta-data, and an empty settings object still yields the default compression strategy.
		assertNull(openFeint.initializeWithProductKey(new JSONObject("{productKey:'key', secret:'secret', displayName:'Game', settings:{}}")));
		assertSettings(List.of("Game", "key", "secret", "123"), Map.of("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault"));
	}

	@Test
	public void startFallsBackToMetaDataAndTheDefaultIdAndSettingsReplaceTheDefaultStrategy() throws Exception
	{
		setMetaData("productKey", "metaKey", "secret", "metaSecret", "displayName", "Meta Game");
		// With no JSON values, name, key and secret come from meta-data and the id falls back to
		// "000000". The JSON settings replace the default strategy, and extra keys such as Other
		// pass through as given.
		openFeint.initializeWithProductKey(new JSONObject("{settings:{SettingCloudStorageCompressionStrategy:'Fast', Other:1}}"));
		assertSettings(List.of("Meta Game", "metaKey", "metaSecret", "000000"), Map.of("SettingCloudStorageCompressionStrategy", "Fast", "Other", 1));
	}

	@Test(expected = JSONException.class)
	public void startWithoutSettingsThrows() throws Exception
	{
		// A JSON object with no settings object fails with JSONException.
		openFeint.initializeWithProductKey(new JSONObject("{productKey:'key'}"));
	}

	@Test
	public void notificationsReachNativeCodeAsJson() throws Exception
	{
		openFeint.initializeWithProductKey(new JSONObject("{settings:{}}"));
		Notification plain = new Notification("achievement", "success", "Hi", null);
		Notification withUserData = new Notification("challenge", "info", "Go", Map.of("level", 3));
		// Answers are looked up at each call, so changing the map between calls flips the result:
		// "true" gives true and "false" gives false.
		Native.answers.put("canShowNotification:", "true");
		assertTrue(Notification.delegate.canShowNotification(plain));
		Native.answers.put("canShowNotification:", "false");
		assertFalse(Notification.delegate.canShowNotification(withUserData));
		Notification.delegate.displayNotification(plain);
		Notification.delegate.notificationWillShow(plain);
		// Each notification goes as a one-element array holding category, type and text, with
		// userData nested as an object only when it is non-null. All four calls appear without
		// waiting on the GL thread.
		String plainJson = "[{\"category\":\"achievement\",\"type\":\"success\",\"text\":\"Hi\"}], false]";
		assertEquals(List.of(SEND + "canShowNotification:, " + plainJson,
				SEND + "canShowNotification:, [{\"category\":\"challenge\",\"type\":\"info\",\"text\":\"Go\",\"userData\":{\"level\":3}}], false]",
				SEND + "displayNotification:, " + plainJson,
				SEND + "notificationWillShow:, " + plainJson), Native.take());
	}

	@Test
	public void sessionEventsReachNativeCodeLaterOnTheGlThreadAndTheApprovalFlowAtOnce() throws Exception
	{
		openFeint.initializeWithProductKey(new JSONObject("{settings:{}}"));
		Semaphore glBusy = new Semaphore(0);
		// The GL thread is held, so anything queued on it stays pending until release.
		ThreadUtils.runOnGlThread(glBusy::acquireUninterruptibly);
		Native.answers.put("showCustomApprovalFlow", "true");
		OpenFeint.delegate.onDashboardAppear();
		OpenFeint.delegate.onDashboardDisappear();
		assertTrue(OpenFeint.delegate.showCustomApprovalFlow(activity));
		OpenFeint.delegate.userLoggedIn(new CurrentUser("u1", "Ann"));
		OpenFeint.delegate.userLoggedOut(new User("u1", "Ann"));
		// Only the approval flow has reached native code: it is sent at once, and its answer
		// decides the return value, while the four session events wait behind the held GL thread.
		assertEquals(List.of(SEND + "showCustomApprovalFlow, [], false]"), Native.take());
		glBusy.release();
		// Waits for the GL queue to drain before reading the log.
		FutureTask<Object> ran = new FutureTask<>(() -> null);
		ThreadUtils.runOnGlThread(ran);
		ran.get();
		// The session events arrive in the order they were raised, and each user event carries
		// only the user's id.
		assertEquals(List.of(SEND + "onDashboardAppear, [], false]", SEND + "onDashboardDisappear, [], false]",
				SEND + "userLoggedIn:, [\"u1\"], false]", SEND + "offlineUserLoggedIn:, [\"u1\"], false]"), Native.take());
	}

	@Test
	public void pagesOpenAndTheUserNameIsTheSignedInUsers()
	{
		// Null arguments are accepted, and each call sets the stub's Dashboard.page.
		openFeint.launchDashboard(null);
		assertEquals("dashboard", Dashboard.page);
		openFeint.openLeaderboards(null);
		assertEquals("leaderboards", Dashboard.page);
		openFeint.openAchievements(null);
		assertEquals("achievements", Dashboard.page);
		OpenFeint.currentUser = new CurrentUser("u1", "Ann");
		assertEquals("Ann", openFeint.getUserName(null));
	}
}
