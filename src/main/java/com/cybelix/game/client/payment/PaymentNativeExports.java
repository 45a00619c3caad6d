package com.cybelix.game.client.payment;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Tells the game's C++ side the results of the payment and login SDKs.
 */
public class PaymentNativeExports {
	/**
	 * Hands a login result to the C++ side on the GL thread.
	 */
	public static void onPaymentLoginFinishedSafe(final int type,
			final boolean success, final String uid, final String token) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				onPaymentLoginFinished(type, success, uid, token);
			}
		});
	}

	private static native void onPaymentLoginFinished(int type, boolean success,
			String uid, String token);
}
