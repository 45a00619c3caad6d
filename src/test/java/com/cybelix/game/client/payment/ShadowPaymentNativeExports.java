package com.cybelix.game.client.payment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the game's C++ side: keeps what the native login call was told.
 */
@Implements(PaymentNativeExports.class)
public class ShadowPaymentNativeExports {
	public static final List<String> told = new ArrayList<String>();

	@Implementation
	protected static void onPaymentLoginFinished(int type, boolean success,
			String uid, String token) {
		told.add(type + " " + success + " " + uid + " " + token);
	}
}
