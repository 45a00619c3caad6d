/*
 * Static helpers that log to logcat and also append to a file, format timestamps and ID strings,
 * encode bytes as hex, hash with SHA-1, decode bitmaps and check Wi-Fi and mobile data state. The
 * class also holds constants for handler message codes, UI sizes and timeouts. An instance reads
 * the subscriber and device IDs from the telephony service once, in its constructor, so getImsi
 * and getImei return those values rather than fresh reads.
 */
package com.bralenix.lsms.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class Tools {
	/**
	 * Handler message codes; DialogExitListener sends HANDER_EVENT_EXIT.
	 */
	public static final int	HANDER_EVENT_INIT					= 0x00;
	public static final int	HANDER_EVENT_SMS_SENDFAILED			= 0x01;
	public static final int	HANDER_EVENT_SMS_SENDSUCCESS		= 0x02;
	public static final int HANDER_EVENT_DIALOG_EXIT			= 0x04;
	public static final int HANDER_EVENT_RQUEST_ORDER			= 0x05;
	public static final int HANDER_EVENT_EXIT					= 0x06;
	public static final int LbigSize=0x10;
	public static final int LbigSize_large=0x11;
	public static final int bigSize=0x0d;
	public static final int bigSize_large=0x0e;
	public static final int smallSize=0x0c;
	public static final int smallSize_large=0x0d;

	/**
	 * The size constants come in triplets of a default, a _large and a _small value for each
	 * element.
	 */
	public static final int sureBtn_height=0x30;
	public static final int sureBtn_width=0xa6;
	public static final int sureBtn_height_large=0x48;
	public static final int sureBtn_width_large=0xf9;
	public static final int sureBtn_height_small=0x18;
	public static final int sureBtn_width_small=0x53;

	public static final int titlebg_height=0x35;
	public static final int titlebg_height_large=0x50;
	public static final int titlebg_height_small=0x1b;

	public static final int titleClose_width=0x2a;
	public static final int titleClose_height=0x2a;
	public static final int titleClose_width_large=0x3f;
	public static final int titleClose_height_large=0x3f;
	public static final int titleClose_width_small=0x15;
	public static final int titleClose_height_small=0x15;

	public static final int titleLogo_width=0xfb;
	public static final int titleLogo_height=0x24;
	public static final int titleLogo_width_large=0x1a0;
	public static final int titleLogo_height_large=0x4c;
	public static final int titleLogo_width_small=0x7e;
	public static final int titleLogo_height_small=0x12;

	public static final int buttomLogo_height=0x22;
	public static final int buttomLogo_width=0x14c;
	public static final int buttomLogo_height_large=0x58;
	public static final int buttomLogo_width_large=0x20b;
	public static final int buttomLogo_height_small=0x11;
	public static final int buttomLogo_width_small=0xa1;

	public static final int face_height=0x55;
	public static final int face_width=0x43;
	public static final int face_height_large=0x93;
	public static final int face_width_large=0x80;
	public static final int face_height_small=0x2a;
	public static final int face_width_small=0x22;

	/**
	 * TIMEOUT_30 is 30000 and TIMEOUT_60 is 60000 in decimal.
	 */
	public static final int TIMEOUT_30=0x7530;
	public static final int TIMEOUT_60=0xea60;
	public static	final String logFileName = "/mnt/sdcard/localpaylog.txt";
	private String imsi = null;
	private String imei = null;


	public static final int	SDK_VERSION_MIN					= 0x07;	
	public 	static	final String TAG = "";
	/**
	 * MLogE and MLogV append to this path.
	 */
	public 	static	final String fileName = "/mnt/sdcard/mytestlog.txt";

	/**
	 * Both IDs are read only here, so a later SIM or device change shows up only in a new
	 * instance.
	 */
	public Tools(Context context) {
		TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		imsi = phoneManager.getSubscriberId();
		imei = phoneManager.getDeviceId();
	}

	/**
	 * Skips null or empty text. Otherwise it appends "error:" plus the text and CRLF to fileName
	 * and then logs to logcat; writeFileSdcard catches its own IOException, so a failed file write
	 * still reaches logcat.
	 */
	public final static void MLogE(String tag, String log) {
		if (null == log || log.length() <= 0) {
			return;
		}
		writeFileSdcard(fileName, "error:" + log + "\r\n");
		Log.e(tag, log);
	}

	/**
	 * Works like MLogE but writes the "V-error:" prefix and logs at verbose level.
	 */
	public final static void MLogV(String tag, String log) {
		if (null == log || log.length() <= 0) {
			return;
		}
		writeFileSdcard(fileName, "V-error:" + log + "\r\n");
		Log.v(tag, log);
	}

	/**
	 * Left-pads a one-character number with a zero: 7 gives "07" and 12 stays "12".
	 */
	private static String padTwoDigits(int val) {
		String tempstr = String.valueOf(val);
		if (tempstr.length() == 1) {
			return "0" + tempstr;
		} else {
			return tempstr;
		}
	}

	/**
	 * Masks each byte with 0xFF so that negative bytes become 0 to 255 before conversion; for
	 * example, -1 gives "ff" and 10 gives "0a", so each byte yields exactly two lowercase hex
	 * characters. A null array throws NullPointerException.
	 */
	public static String byte2hex(byte[] b) {
		StringBuilder hs = new StringBuilder();
		String stmp;
		for (int n = 0; n < b.length; n++) {
			stmp = Integer.toHexString(b[n] & 0XFF);
			if (stmp.length() == 1) {
				hs.append("0").append(stmp);
			} else {
				hs.append(stmp);
			}
		}
		return hs.toString();
	}

	/**
	 * Returns null for null bytes; otherwise it decodes the whole array and uses opts only when it
	 * is given. BitmapFactory itself returns null for data it can't decode.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
		if (bytes != null) {
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		}
		return null;
	}

	public String getImsi() {
		return imsi;
	}

	public String getImei() {
		return imei;
	}

	/**
	 * Build.VERSION.SDK is the API level as a string; a value that doesn't parse gives 0.
	 */
	public static int getSDKVersionNumber() {
		int sdkVersion;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}

	/**
	 * Hashes val's bytes in the default charset, and the 20-byte digest becomes 40 lowercase hex
	 * characters; a null val throws NullPointerException.
	 */
	public static String getSHA(String val) throws NoSuchAlgorithmException {
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		sha1.update(val.getBytes());
		byte[] m = sha1.digest();// 计算摘要
		return byte2hex(m);
	}

	public static String getTimer() {
		int year;
		int month;
		int day;
		int hour;
		int minute;
		int second;
		int milliSecond;
		Calendar ca = Calendar.getInstance();
		year = ca.get(Calendar.YEAR);// 获取年份
		month = ca.get(Calendar.MONTH);// 获取月份
		// Calendar months start at zero, so January (0) becomes 1.
		month = month + 1;
		day = ca.get(Calendar.DATE);// 获取日
		hour = ca.get(Calendar.HOUR_OF_DAY);// 小时
		minute = ca.get(Calendar.MINUTE);// 分
		second = ca.get(Calendar.SECOND);// 秒
		milliSecond = ca.get(Calendar.MILLISECOND);
		// The format is year-MM-dd HH:mm:ss followed by the milliseconds padded to three digits,
		// so 5 ms prints as "005".
		return year + "-" + padTwoDigits(month) + "-" + padTwoDigits(day) + " " 
		+ padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second)
		+ " " + String.format("%03d", milliSecond);
	}

	/**
	 * Joins the fields with no separators into 14 digits for a four-digit year; two calls within
	 * the same second return the same string.
	 */
	public String getTransactionID() {
		Calendar ca = Calendar.getInstance();
		int year = ca.get(Calendar.YEAR);
		int month = ca.get(Calendar.MONTH)+ 1;
		int day = ca.get(Calendar.DATE);
		int hour = ca.get(Calendar.HOUR_OF_DAY);
		int minute = ca.get(Calendar.MINUTE);
		int second = ca.get(Calendar.SECOND);
		return year + padTwoDigits(month) + padTwoDigits(day)
		+ padTwoDigits(hour) + padTwoDigits(minute)
		+ padTwoDigits(second);
	}

	/**
	 * Opens the file in append mode, and try-with-resources closes it; a missing or unwritable
	 * path is logged, not thrown.
	 */
	public static void writeFileSdcard(String filename, String message) {
		try (FileOutputStream fout = new FileOutputStream(filename, true)) {
			fout.write(message.getBytes("UTF-8"));
		} catch (IOException e) {
			Log.e(TAG, "can't write " + filename + ": " + e.getMessage());
		}
	}

	public static void writePayLog(String filename, String message) {
		writeFileSdcard(filename, message);
	}

	/**
	 * Returns true only if every character is a hex digit of either case, so "1aF" passes and "1g"
	 * fails; null gives false, and an empty string skips the loop and gives true.
	 */
	public static boolean isDorL(String  code){
		int i;
		if(null==code)return false;
		int codeLen=code.length();
		for(i=0;i<codeLen;i++){
			if((code.charAt(i)>='0'&&code.charAt(i)<='9')||(code.charAt(i)>='a'&&code.charAt(i)<='f')||(code.charAt(i)>='A'&&code.charAt(i)<='F')){
				continue;
			}else{
				return false;
			}
		}
		return true;
	}
	/**
	 * Requests a Wi-Fi scan on each call, then reports only whether Wi-Fi is switched on, not
	 * whether it is connected.
	 */
	public static boolean isWifiEnAbled(Context context) {
		WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (mWifiManager != null) {
			mWifiManager.startScan();
			if (mWifiManager.isWifiEnabled()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only for DATA_CONNECTED; connecting, suspended and disconnected states all give false.
	 */
	public static boolean isNetWorkEnAbled(Context context) {
		TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return phoneManager.getDataState() == TelephonyManager.DATA_CONNECTED;
	}

}
