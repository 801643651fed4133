/*
 * Builds a three-row TableView inside a root View and clicks a row. It then initializes
 * DrarovexOpenFeint and reports a sign-in. After the GL queue drains, it prints the logged native
 * calls and the stored settings. There are no assertions, so the run fails only if a step throws.
 */
package com.drarovex.ui;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.widget.ListView;

import com.drarovex.activity.VerdeActivity;
import com.drarovex.openfeint.DrarovexOpenFeint;
import com.drarovex.utils.ThreadUtils;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.CurrentUser;

import java.util.concurrent.FutureTask;

import nativestub.Native;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example (see README): does what the app's native code would, then prints what native code
 * got and the settings that OpenFeint got.
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
	@Test
	public void run() throws Exception
	{
		VerdeActivity activity = Robolectric.buildActivity(VerdeActivity.class).setup().get();
		// The cellHeight shadow answers row heights 40, 60 and 80 for table object 7.
		Native.heights.put(7, new float[] {40, 60, 80});
		View root = new View(activity, 1);
		TableView table = TableView.create(activity, 7, new RectF(0, 0, 320, 480));
		root.addView(table);
		activity.setContentView(root);
		// Idling the main looper lays out the list, so the rows are loaded and exist before the
		// click.
		table.reloadData(3);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) table.getChildAt(0);
		// Clicking position 2 logs cellClicked[7, 2].
		list.performItemClick(list.getChildAt(2), 2, 0);

		new DrarovexOpenFeint(9).initializeWithProductKey(new JSONObject("{productKey:'example-key', secret:'example-secret', "
				+ "displayName:'Example', settings:{SettingCloudStorageCompressionStrategy:'CloudStorageCompressionStrategyFast'}}"));
		OpenFeint.currentUser = new CurrentUser("1001", "Player");
		// The login report is queued on the GL thread, so the following no-op task is awaited
		// before printing.
		OpenFeint.delegate.userLoggedIn(OpenFeint.currentUser);
		FutureTask<Object> ran = new FutureTask<>(() -> null);
		ThreadUtils.runOnGlThread(ran);
		ran.get();

		// take also clears the log.
		for (String call : Native.take())
		{
			System.out.println("native code got: " + call);
		}
		OpenFeintSettings settings = OpenFeint.settings;
		System.out.println("OpenFeint got: " + settings.name + ", " + settings.key + ", " + settings.secret + ", " + settings.id + ", " + settings.settings);
	}
}
