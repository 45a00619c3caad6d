/*
 * Stand-in for the 360 game SDK's screen (the SDK is not served by any
 * registry): a plain Activity, answered through Matrix.answer.
 */
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
