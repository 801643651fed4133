package com.drarovex.media;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.util.Log;

import com.drarovex.utils.ThreadUtils;

/**
 * Wraps a MediaPlayer and registers itself as its completion listener, so each completion can be
 * reported to native code and the clip replayed a set number of extra times.
 */
class MediaPlayerItem implements OnCompletionListener
{
	private static String TAG = MediaPlayerItem.class.getSimpleName();
	int delegate = 0;
	MediaPlayer player;
	int loops;
	boolean suspended=false;
	int id;

	public MediaPlayerItem(int audioID, MediaPlayer _player, int loop_count, int complete_delegate)
	{
		player = _player;
		loops=loop_count;
		id = audioID;
		delegate = complete_delegate;
		player.setOnCompletionListener(this);
	}


	@Override
	public void onCompletion(MediaPlayer mediaPlayer)
	{
		Log.v(TAG, "Verde MediaPlayerItem got onCompletion for id:" + id + " loop:" + loops);
		if (delegate != 0)
		{
			// The delegate is cleared at the first completion, so native code is notified
			// once even while the item keeps looping.
			final int completeDelegate = delegate;
			delegate = 0;
			ThreadUtils.runOnGlThread(new Runnable()
			{
				@Override
				public void run()
				{
					nativeOnComplete(completeDelegate);
				}
			});
		}
		// Replay from the start while loops remain
		if (loops > 0)
		{
			Log.v(TAG, "Looping id:" + id + " back to start.");
			// loops counts replays after the first play: a loop_count of 2 gives three plays in
			// all.
			loops--;
			player.seekTo(0);
			player.start();
		}
	}

	public native void nativeOnComplete(int delegate);


}
