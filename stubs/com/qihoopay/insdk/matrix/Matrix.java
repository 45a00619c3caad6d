/*
 * Stand-in for the 360 game SDK's entry point (a sign-in service that no
 * registry serves). It opens the SDK screen and keeps the waiting callback;
 * answer() hands that callback what the 360 user answered on the screen.
 */
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoopay.sdk.protocols.IDispatcherCallback;

public class Matrix {
	private static IDispatcherCallback waiting = null;

	public static void init(Activity activity, boolean isLandScape,
			final IDispatcherCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onFinished("{\"errno\":0}");
			}
		});
	}

	public static void invokeActivity(Context context, Intent intent,
			IDispatcherCallback callback) {
		waiting = callback;
		context.startActivity(intent);
	}

	public static void execute(Context context, Intent intent,
			IDispatcherCallback callback) {
		waiting = callback;
	}

	public static void destroy(Context context) {
		waiting = null;
	}

	/** Hands the 360 screen's answer to the callback that waits for it. */
	public static void answer(String data) {
		IDispatcherCallback callback = waiting;
		waiting = null;
		if (callback != null) {
			callback.onFinished(data);
		}
	}
}
