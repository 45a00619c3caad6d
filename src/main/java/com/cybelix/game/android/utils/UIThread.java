/*
 * Posts work to the main looper's queue, either at once or after a delay in milliseconds; the
 * caller returns before the work runs.
 */
package com.cybelix.game.android.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main thread.
 */
public class UIThread {
	public static void run(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static void runDelayed(Runnable runnable, long ms) {
		new Handler(Looper.getMainLooper()).postDelayed(runnable, ms);
	}
}
