/*
 * Drives the 360 login flow under Robolectric: Matrix.answer supplies what the 360 user answered,
 * and ShadowPaymentNativeExports records what reached the native side. setUp resets the login
 * singleton by reflection, clears the records, runs AsyncTask work inline and creates a new
 * GameActivityBase, whose onCreate gives AppConfig its context. init stores registration, age,
 * play time and last offline time before onSDKInit, so the anti-addiction checks read them.
 */
package com.cybelix.game.client.payment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.cybelix.game.android.app.AppConfig;
import com.cybelix.game.android.app.GameActivityBase;
import com.cybelix.game.client.payment.ShadowPaymentNativeExports;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.cybelix.game.client.payment", shadows = ShadowPaymentNativeExports.class)
public class QihuUserLoginTest {
	/**
	 * 300001 ms, one millisecond above 30 * 10 * 1000; the over-limit tests start from this value.
	 */
	private static final long OVER_LIMIT = 30 * 10 * 1000 + 1;
	private GameActivityBase activity;

	@Before
	public void setUp() throws Exception {
		// The static singleton outlives a test, so it is cleared to keep one test's sign-in out of
		// the next.
		Field instance = QihuUserLogin.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		ShadowPaymentNativeExports.told.clear();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(GameActivityBase.class).setup().get();
	}

	private void init(boolean registered, boolean adult, long playTime) {
		init(registered, adult, playTime, 1);
	}

	/**
	 * restedHours sets how long ago the player went offline; only the five-hours test passes a
	 * value other than 1.
	 */
	private void init(boolean registered, boolean adult, long playTime, long restedHours) {
		AppConfig.getInstance().setValue("GAME_PLAYER_REGISTER_KEY", registered);
		AppConfig.getInstance().setValue("GAME_PLAYER_ADULT_KEY", adult);
		AppConfig.getInstance().setValue("GAME_TOTAL_TIME_KEY", playTime);
		// the game reads Robolectric's clock, which starts near 0; move it to a real date
		ShadowSystemClock.advanceBy(Duration.ofDays(1));
		// The offline time is taken after the clock moves, so it is measured back from the current
		// time.
		AppConfig.getInstance().setValue("GAME_OFFLINE_TIME_KEY",
				ShadowSystem.currentTimeMillis() - Duration.ofHours(restedHours).toMillis());
		QihuUserLogin.onSDKInit(13, activity);
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Takes the next started Activity, asserts it is the 360 screen, and returns its
	 * function_code, or -1 when it has none.
	 */
	private int openedFunction() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getIntExtra("function_code", -1);
	}

	/**
	 * QOAuth2 hands the code back as user_id, so the user id sent here is the uid the login should
	 * report.
	 */
	private void signInAs(String user) {
		Matrix.answer("{\"errno\":0,\"data\":{\"code\":\"" + user + "\"}}");
		idle();
	}

	private String lastDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void loginTellsTheGameUidAndToken() {
		init(true, true, 0);
		QihuUserLogin.onSDKLogin(13, activity);
		idle();
		assertEquals(1, openedFunction());
		signInAs("1001");

		QihuUserLogin login = QihuUserLogin.getInstance();
		assertTrue(login.isLogin());
		assertEquals("1001", login.getUid());
		assertEquals(Arrays.asList("13 true 1001 " + login.getAccessToken()),
				ShadowPaymentNativeExports.told);
	}

	@Test
	public void loginErrorShowsToastAndTellsNothing() {
		init(true, true, 0);
		QihuUserLogin.onSDKLogin(13, activity);
		idle();
		// A nonzero errno must show a toast and send nothing to the native side.
		Matrix.answer("{\"errno\":4009911,\"data\":{}}");
		idle();
		assertEquals("信息获取失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), ShadowPaymentNativeExports.told);
	}

	@Test
	public void loginWithoutAppKeyTellsTheGameItFailed() {
		init(true, true, 0);
		// With another package name, the payment_third_params lookup finds no resource, so there
		// are no app keys and the native side must hear false with null uid and token.
		AppConfig.getInstance().setAppContext(new ContextWrapper(activity.getApplicationContext()) {
			@Override
			public String getPackageName() {
				return "com.cybelix.game.without.keys";
			}
		});
		QihuUserLogin.onSDKLogin(13, activity);
		idle();
		signInAs("1001");
		assertEquals(Arrays.asList("13 false null null"), ShadowPaymentNativeExports.told);
		assertFalse(QihuUserLogin.getInstance().isLogin());
	}

	@Test
	public void switchAccountTellsTheGameTheNewUser() {
		init(true, true, 0);
		// Switching opens function code 14 rather than 1 but reports the new user in the same way.
		QihuUserLogin.onSDKSwitch(13, activity);
		idle();
		assertEquals(14, openedFunction());
		signInAs("2002");
		assertEquals("2002", QihuUserLogin.getInstance().getUid());
		assertEquals(Arrays.asList("13 true 2002 " + QihuUserLogin.getInstance().getAccessToken()),
				ShadowPaymentNativeExports.told);
	}

	@Test
	public void quitKeepsTheGameOnStayAndExitsOtherwise() {
		// Quitting opens function code 9 without any init; which 1 keeps the Activity and which 2
		// finishes it.
		QihuUserLogin.onSDKLogout(13, activity);
		assertEquals(9, openedFunction());
		Matrix.answer("{\"which\":1}");
		assertFalse(activity.isFinishing());

		QihuUserLogin.onSDKLogout(13, activity);
		Matrix.answer("{\"which\":2}");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void antiAddictionOverLimitLogsInAndStoresAnAdult() {
		// For an unregistered minor over the limit, init alone opens the sign-in screen.
		init(false, false, OVER_LIMIT);
		assertEquals(1, openedFunction());
		signInAs("3003");
		// This second answer is the real-name status; status 2 must store the player as both
		// registered and adult.
		Matrix.answer("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":2}]}}");
		assertTrue(AppConfig.getInstance().getValue("GAME_PLAYER_REGISTER_KEY", false));
		assertTrue(AppConfig.getInstance().getValue("GAME_PLAYER_ADULT_KEY", false));
	}

	@Test
	public void antiAddictionUnregisteredOpensRealNameRegistration() {
		init(false, false, OVER_LIMIT);
		openedFunction();
		signInAs("3003");
		// Status 0 opens function code 10 instead, and its empty answer must end in the dialog
		// with this message.
		Matrix.answer("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":0}]}}");
		assertEquals(10, openedFunction());
		Matrix.answer("{}");
		assertEquals("您已进行了实名认证，请退出后重新登录。", lastDialogMessage());
	}

	@Test
	public void antiAddictionRegisteredMinorOverLimitMustRest() {
		// A registered minor over the limit gets the dialog at init with play time unchanged, and
		// its negative button finishes the Activity.
		init(true, false, OVER_LIMIT);
		assertTrue(lastDialogMessage().contains("五小时后再登录"));
		assertEquals(OVER_LIMIT, AppConfig.getInstance().getValue("GAME_TOTAL_TIME_KEY", 0L));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void antiAddictionFiveHoursRestCountsPlayTimeAfresh() throws Exception {
		// Six hours offline is more than five, so no dialog shows; after a real 3 s wait, the
		// stored play time must be 150000.
		init(true, false, OVER_LIMIT, 6);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		Thread.sleep(3000);
		assertEquals(30 * 5 * 1000, AppConfig.getInstance().getValue("GAME_TOTAL_TIME_KEY", 0L));
	}

	@Test
	public void antiAddictionUnderLimitCountsPlayTime() throws Exception {
		// Starting from 0 and under the limit, play time must also read 150000 after the wait.
		init(false, false, 0);
		Thread.sleep(3000);
		assertEquals(30 * 5 * 1000, AppConfig.getInstance().getValue("GAME_TOTAL_TIME_KEY", 0L));
	}
}
