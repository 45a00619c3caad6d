/*
 * Stand-in for the 360 game SDK's callback (the SDK is not served by any
 * registry): only what the game calls.
 */
package com.qihoopay.sdk.protocols;

public interface IDispatcherCallback {
	void onFinished(String data);
}
