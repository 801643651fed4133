/*
 * Tests MediaPlayerItem on a Robolectric shadow player of a 100 ms clip. Advancing the main
 * looper's fake clock runs the playback. Native calls are read from the static Native log. The GL
 * thread is a single ordered executor, so a task queued on it shows when earlier work has run.
 */
package com.drarovex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.drarovex.utils.ThreadUtils;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;

import nativestub.Native;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerItemTest
{
	private static MediaPlayer play(int loopCount, int delegate) throws Exception
	{
		// MediaInfo(100, 0) gives the clip a duration of 100 ms and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("clip"), new ShadowMediaPlayer.MediaInfo(100, 0));
		MediaPlayer player = new MediaPlayer();
		player.setDataSource("clip");
		player.prepare();
		new MediaPlayerItem(1, player, loopCount, delegate);
		player.start();
		return player;
	}

	private static void idle(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * A no-op task finishing on the single, in-order GL thread means that every task queued before
	 * it has also run.
	 */
	private static void awaitGlThread() throws Exception
	{
		FutureTask<Object> ran = new FutureTask<>(() -> null);
		ThreadUtils.runOnGlThread(ran);
		ran.get();
	}

	@Test
	public void loopCountTwoPlaysThreeTimesAndReportsTheFirstCompletionOnceOnTheGlThread() throws Exception
	{
		// The GL thread is held on a semaphore with no permits, so any report queued on it waits
		// until release. This shows that nothing reaches native code from the caller's thread.
		Semaphore glBusy = new Semaphore(0);
		ThreadUtils.runOnGlThread(glBusy::acquireUninterruptibly);
		// The log is static and survives between tests, so calls left by earlier tests are
		// discarded here.
		Native.take();
		MediaPlayer player = play(2, 42);
		// Three plays of 100 ms end at 300 ms, so the third play is still running at 250 ms and
		// has ended by 350 ms.
		idle(250);
		assertTrue(player.isPlaying());
		idle(100);
		assertFalse(player.isPlaying());
		assertEquals(List.of(), Native.take());
		glBusy.release();
		awaitGlThread();
		assertEquals(List.of("nativeOnComplete[42]"), Native.take());
	}

	@Test
	public void delegateZeroReportsNothing() throws Exception
	{
		Native.take();
		// Even after 200 ms, two clip lengths, delegate 0 must produce no nativeOnComplete.
		play(0, 0);
		idle(200);
		awaitGlThread();
		assertEquals(List.of(), Native.take());
	}
}
