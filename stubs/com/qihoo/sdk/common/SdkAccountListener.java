/*
 * Stand-in for the 360 game SDK's account listener (the SDK is not served by
 * any registry): only what the game overrides.
 */
package com.qihoo.sdk.common;

public interface SdkAccountListener {
	void onGotAuthorizationCode(String authorizationCode);

	void onGotError(int errCode);

	void onGotTryAccount(TryAccount tryAccount);
}
