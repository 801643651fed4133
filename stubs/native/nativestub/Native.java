package nativestub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stand-in for the native half of the app, which is not part of this project: Robolectric shadows
 * of every native method in com.drarovex. Each call goes, with its arguments, into one log; answers
 * come only from what the caller set.
 */
public class Native
{
	private static final List<String> log = new ArrayList<String>();
	/** The row heights that cellHeight answers, per table object. */
	public static final Map<Integer, float[]> heights = new HashMap<Integer, float[]>();
	/** The text that performSelector answers, per selector; null where none is set. */
	public static final Map<String, String> answers = new HashMap<String, String>();

	static synchronized void log(String method, Object... args)
	{
		log.add(method + Arrays.asList(args));
	}

	/** The calls logged since the last take, which clears the log. */
	public static synchronized List<String> take()
	{
		List<String> calls = new ArrayList<String>(log);
		log.clear();
		return calls;
	}

	@Implements(className = "com.drarovex.media.MediaPlayerItem", isInAndroidSdk = false)
	public static class MediaPlayerItemShadow
	{
		@Implementation
		protected void nativeOnComplete(int delegate)
		{
			log("nativeOnComplete", delegate);
		}
	}

	@Implements(className = "com.drarovex.ui.TableView", isInAndroidSdk = false)
	public static class TableViewShadow extends ShadowViewGroup
	{
		@Implementation
		protected void cellClicked(int object, int index)
		{
			log("cellClicked", object, index);
		}

		@Implementation
		protected float cellHeight(int object, int index)
		{
			log("cellHeight", object, index);
			return heights.get(object)[index];
		}

		@Implementation
		protected void onScroll(int object, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			log("onScroll", object, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Implements(className = "com.drarovex.ui.TableViewCell", isInAndroidSdk = false)
	public static class TableViewCellShadow extends ShadowViewGroup
	{
		@Implementation
		protected void loadView(int object, int position)
		{
			log("loadView", object, position);
		}
	}

	@Implements(className = "com.drarovex.openfeint.DrarovexOpenFeint", isInAndroidSdk = false)
	public static class DrarovexOpenFeintShadow
	{
		@Implementation
		protected String performSelector(long objptr, String selName, String argsJSONString, boolean onUiThread)
		{
			log("performSelector", objptr, selName, argsJSONString, onUiThread);
			return answers.get(selName);
		}
	}
}
