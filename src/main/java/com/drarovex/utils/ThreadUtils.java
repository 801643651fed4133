package com.drarovex.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils
{
	private static ExecutorService sGlThread;

	/**
	 * Runs the task later on the GL thread, where native code runs, in the order given. With no GL
	 * surface here, that is one thread of its own, started on first use.
	 */
	public static synchronized void runOnGlThread(Runnable task)
	{
		if (sGlThread == null)
		{
			// One worker thread, kept for the rest of the process. synchronized stops two first
			// callers from making two threads.
			sGlThread = Executors.newSingleThreadExecutor();
		}
		sGlThread.execute(task);
	}
}
