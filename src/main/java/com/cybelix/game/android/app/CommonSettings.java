package com.cybelix.game.android.app;

import android.content.Context;

/**
 * The game's fixed settings, read from its string resources.
 */
public class CommonSettings {
	private static CommonSettings sharedInstance = null;

	public static CommonSettings getSharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new CommonSettings();
		}
		return sharedInstance;
	}

	/**
	 * @return the game's 360 "appKey|appSecret", or null when the game has none
	 */
	public String getPaymentThirdParams() {
		Context context = AppConfig.getInstance().getAppContext();
		int resId = context.getResources().getIdentifier("payment_third_params",
				"string", context.getPackageName());
		return resId == 0 ? null : context.getString(resId);
	}
}
