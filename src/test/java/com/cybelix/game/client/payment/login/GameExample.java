/*
 * Runs one sign-in by hand under Robolectric. It starts GameActivityBase, initializes and starts
 * the 360 login for type 13, answers the 360 screen through Matrix.answer, and prints what reached
 * the native callback. The user id comes from the qihoo.user property. An empty value sends an
 * errno 1 answer and prints the toast instead.
 */
package com.cybelix.game.client.payment.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cybelix.game.android.app.GameActivityBase;
import com.cybelix.game.client.payment.ShadowPaymentNativeExports;
import com.qihoopay.insdk.matrix.Matrix;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game and signs in to 360 as the user given by -Dqihoo.user,
 * playing the game's C++ side and the 360 user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cybelix.game.client.payment", shadows = ShadowPaymentNativeExports.class)
public class GameExample {
	@Test
	public void play() {
		String user = System.getProperty("qihoo.user", "");
		// the login's background work runs on the main thread here
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		GameActivityBase activity = Robolectric.buildActivity(GameActivityBase.class).setup().get();
		QihuUserLogin.onSDKInit(13, activity);
		QihuUserLogin.onSDKLogin(13, activity);
		// Idling runs the posted init reply and the login's opening of the screen, so a callback
		// is waiting when answer is called; otherwise answer does nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Matrix.answer(user.isEmpty() ? "{\"errno\":1}"
				: "{\"errno\":0,\"data\":{\"code\":\"" + user + "\"}}");
		shadowOf(Looper.getMainLooper()).idle();
		if (user.isEmpty()) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		for (String told : ShadowPaymentNativeExports.told) {
			// Each recorded entry is type, success, uid and token joined by single spaces.
			String[] v = told.split(" ");
			System.out.println("game told: type=" + v[0] + " success=" + v[1]
					+ " uid=" + v[2] + " token=" + v[3]);
		}
	}
}
