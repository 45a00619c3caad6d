/*
 * Checks the tool helpers under Robolectric, which shadows telephony, wifi, dialogs and the main
 * looper so that a test can set what the device reports and read it back through the helpers. Each
 * test builds its own input, such as an in-memory resource XML or a small PNG, and the tests share
 * no state.
 */
package com.bralenix.lsms.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	/**
	 * Five ctestore_ strings that ApConfig is expected to pick up, plus one unrelated entry that
	 * only the Person parse keeps.
	 */
	private static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?><resources>"
			+ "<string name=\"ctestore_apname\">ap</string>"
			+ "<string name=\"ctestore_apsecret\">secret</string>"
			+ "<string name=\"ctestore_apphonenum\">10659</string>"
			+ "<string name=\"ctestore_testflag\">1</string>"
			+ "<string name=\"ctestore_appname\">game</string>"
			+ "<string name=\"other\">x</string></resources>";

	/**
	 * Returns a new stream on each call because a parse consumes it.
	 */
	private static InputStream xml() throws Exception {
		return new ByteArrayInputStream(XML.getBytes("UTF-8"));
	}

	@Test
	public void readXmlByPullFillsApConfigAndPerson() throws Exception {
		ApConfig config = new ApConfig();
		ReadXmlByPullService.ReadXmlByPull(xml(), config);
		assertEquals("ap", config.getApName());
		assertEquals("secret", config.getApsecret());
		assertEquals("10659", config.getApPhoneNum());
		assertEquals("1", config.getTestFlag());
		assertEquals("game", config.getAppName());

		// A null stream must neither throw nor clear the values from the earlier parse.
		ReadXmlByPullService.ReadXmlByPull((InputStream) null, config);
		assertEquals("ap", config.getApName());

		Person person = new Person();
		// Person keeps each string under its name attribute, including the entry ApConfig has no
		// field for.
		ReadXmlByPullService.ReadXmlByPull(xml(), person);
		assertEquals("x", person.getValue("other"));
		assertEquals("game", person.getValue("ctestore_appname"));
	}

	@Test
	public void shaAndHexCheck() throws Exception {
		// The expected value is the SHA-1 digest of abc in 40 lowercase hex digits.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Tools.getSHA("abc"));
		// Digits and a to f in either case pass, g fails, and null gives false rather than an
		// exception.
		assertTrue(Tools.isDorL("09afAF"));
		assertFalse(Tools.isDorL("09ag"));
		assertFalse(Tools.isDorL(null));
	}

	@Test
	public void timeForms() {
		Tools tools = new Tools(RuntimeEnvironment.getApplication());
		// The transaction id must be exactly 14 digits; getTimer must end in a two- or three-digit
		// group after the seconds.
		assertTrue(tools.getTransactionID().matches("\\d{14}"));
		assertTrue(Tools.getTimer().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\d{2,3}"));
	}

	@Test
	public void picFromBytes() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The 2 by 3 size lets the test check width and height separately after decoding.
		Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		byte[] bytes = png.toByteArray();
		Bitmap bitmap = Tools.getPicFromBytes(bytes, null);
		assertEquals(2, bitmap.getWidth());
		assertEquals(3, bitmap.getHeight());

		// With options passed in, the height is read back from the options that decoding fills.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		Tools.getPicFromBytes(bytes, opts);
		assertEquals(3, opts.outHeight);

		assertNull(Tools.getPicFromBytes(null, null));
	}

	@Test
	public void imsiAndImeiFromTelephony() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSubscriberId("460030123456789");
		shadowOf(phone).setDeviceId("860000000000001");
		Tools tools = new Tools(app);
		assertEquals("460030123456789", tools.getImsi());
		assertEquals("860000000000001", tools.getImei());
	}

	@Test
	public void writePayLogAppends() throws Exception {
		// Creating and then deleting the temp file leaves an unused path, so the first write must
		// create the file and the second must append to it.
		File log = File.createTempFile("paylog", ".txt");
		log.delete();
		Tools.writePayLog(log.getPath(), "one\r\n");
		Tools.writePayLog(log.getPath(), "two\r\n");
		assertEquals("one\r\ntwo\r\n", new String(Files.readAllBytes(log.toPath()), "UTF-8"));
		log.delete();

		// A path under a regular file cannot be created; the call must return without throwing.
		Tools.writePayLog(new File(log, "no/such/folder").getPath(), "lost");
	}

	@Test
	public void exitDialogButtonTellsHandlerAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> events = new ArrayList<Integer>();
		// The callback records each message's what, so the exit button's message can be compared
		// as a list.
		Handler handler = new Handler(Looper.getMainLooper(), msg -> events.add(msg.what));
		new MyDialog(activity, handler, "paid", null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running the main looper delivers the posted message before the list is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(Tools.HANDER_EVENT_EXIT), events);
		assertFalse(dialog.isShowing());

		// The two-argument MyDialog shows a progress dialog whose text can change and which
		// stopMyDialog closes.
		MyDialog progress = new MyDialog(activity, "sending");
		progress.setProgressText("waiting");
		assertEquals("waiting", shadowOf(progress.progressDialog).getMessage().toString());
		progress.stopMyDialog();
		assertFalse(progress.progressDialog.isShowing());
	}

	@Test
	public void wifiAndNetworkFollowTheDevice() {
		Application app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Switching wifi and data on and then off checks both the true and the false result of
		// each helper.
		wifi.setWifiEnabled(true);
		shadowOf(phone).setDataState(TelephonyManager.DATA_CONNECTED);
		assertTrue(Tools.isWifiEnAbled(app));
		assertTrue(Tools.isNetWorkEnAbled(app));
		wifi.setWifiEnabled(false);
		shadowOf(phone).setDataState(TelephonyManager.DATA_DISCONNECTED);
		assertFalse(Tools.isWifiEnAbled(app));
		assertFalse(Tools.isNetWorkEnAbled(app));
	}
}
