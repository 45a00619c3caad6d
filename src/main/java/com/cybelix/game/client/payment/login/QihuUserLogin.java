/*
 * Drives the game's login, account switch, logout and play-time checks through the Qihoo SDK
 * (`Matrix`) and reports results to native code via `PaymentNativeExports`. The static `onSDK*`
 * entry points reach one shared instance through `getInst`, which also replaces the result
 * listener on each call. Login or switch launches an SDK activity and gets back JSON holding an
 * authorization code. `getUserInfo` trades that code for a token and user id off the UI thread,
 * then calls the listener. Separately, `CheckPlayerInGameTimer` and `createTimerTask` keep
 * accumulated play time and a last-seen timestamp in `AppConfig`, and can force a login followed
 * by an anti-addiction query.
 */
package com.cybelix.game.client.payment.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qihoo.sdk.common.SdkAccountListener;
import com.qihoo.sdk.common.TryAccount;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.qihoopay.sdk.protocols.IDispatcherCallback;
import com.cybelix.game.android.app.AppConfig;
import com.cybelix.game.android.app.CommonSettings;
import com.cybelix.game.android.app.GameActivityBase;
import com.cybelix.game.android.utils.UIThread;
import com.cybelix.game.client.payment.PaymentNativeExports;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qihoo.msdk.OAuth2Token;
import qihoo.msdk.QException;
import qihoo.msdk.QOAuth2;

/**
 * Also registered as an `SdkAccountListener`; `onGotAuthorizationCode` is both an interface
 * callback and the shared sink for the login and switch dispatcher callbacks below.
 */
public class QihuUserLogin implements SdkAccountListener {
	private static final String TAG = "360Login";
	protected static final String RESPONSE_TYPE_CODE = "code";
	private static final String AUTH_CODE = "code";
	private static final String GAME_OFFLINE_TIME_KEY = "GAME_OFFLINE_TIME_KEY";
	private static final String GAME_PLAYER_ADULT_KEY = "GAME_PLAYER_ADULT_KEY";
	private static final String GAME_PLAYER_REGISTER_KEY = "GAME_PLAYER_REGISTER_KEY";
	private static final String GAME_TOTAL_TIME_KEY = "GAME_TOTAL_TIME_KEY";
	/**
	 * Timer period and play-time increment: 30 * 5 * 1000 = 150000 ms, i.e. 2.5 minutes per tick.
	 */
	private static final long TIMER_INTERVAL = 30 * 5 * 1000;
	private static final long DELAY_TIMER_INTERVAL = 2000;
	/**
	 * 5 hours in ms (18,000,000); a last-seen timestamp older than this resets the stored play
	 * time.
	 */
	private static final long QIHU_SLEEP_TIMER = 5 * 3600 * 1000;
	/**
	 * Play-time limit of 300000 ms (5 minutes), i.e. two timer ticks of 150000 ms each.
	 */
	private static final long QIHU_LIMIT_TIMER = 30 * 10 * 1000;
	/**
	 * Lazily created by `getInst`; `getInstance` returns null until then.
	 */
	private static QihuUserLogin instance = null;
	private Context mContext;
	private boolean isInitialized = false;
	/**
	 * Pending-request flags set when login or switch is asked for before `Matrix.init` has called
	 * back; the init callback replays them.
	 */
	private boolean hasAppendLogin = false;
	private boolean hasAppendSwitch = false;

	/**
	 * Runs once the real-name registration activity finishes; it shows a dialog asking the player
	 * to exit and log in again, and its OK button exits the game.
	 */
	private IDispatcherCallback mRealNameRegisterCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mRealNameRegisterCallback, data is " + data);
			QihuUserLogin.showMsgDialog(mContext, "提示",
					"您已进行了实名认证，请退出后重新登录。", "确定");
		}
	};
	/**
	 * Login and account-switch results go down the same path: parse the code from the JSON, then
	 * exchange it for a token.
	 */
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mLoginCallback finished");
			String authorizationCode = parseAuthorizationCode(data);
			onGotAuthorizationCode(authorizationCode);
		}

	};
	private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mAccountSwitchCallback finished");
			String authorizationCode = parseAuthorizationCode(data);
			onGotAuthorizationCode(authorizationCode);
		}

	};
	private ProgressDialog mProgress;
	private QOAuth2 oauth;
	private String mAppKey;
	private String mAppSecret;
	private OAuth2Token mAccessToken;
	private String uid;
	private OnQihuLoginListener mOnLoginListener;
	
	/**
	 * Creates the singleton with no listener (starting SDK init as a side effect), then checks
	 * stored play time. The `type` argument is unused here.
	 */
	public static void onSDKInit(final int type, final Activity activity) {
		QihuUserLogin.getInst(activity, null);
		QihuUserLogin.CheckPlayerInGameTimer(activity);
	}
	
	/**
	 * Waits DELAY_TIMER_INTERVAL / 10 = 200 ms on the UI thread, then queues the work onto the
	 * Cocos2d-x GL thread. The listener installed there is what `getUserInfo` later calls.
	 */
	public static void onSDKLogin(final int type, final Activity activity) {
		UIThread.runDelayed(new Runnable() {
			@Override
			public void run() {
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						QihuUserLogin qhLogin = QihuUserLogin.getInst(activity,
								new OnQihuLoginListener() {

									@Override
									public void onLogin(boolean success,
											String token, String uid) {
										if(success){
											// The native callback takes uid before token, the
											// reverse of the listener's own parameter order.
											PaymentNativeExports.onPaymentLoginFinishedSafe(13, true, uid, token);
										} else {
											PaymentNativeExports.onPaymentLoginFinishedSafe(13, false, null, null);
											Log.w(TAG, "login failed");
										}
																		
									}

								});

						qhLogin.doSdkLogin(true, true);
					}
				});

			}
		}, DELAY_TIMER_INTERVAL / 10);
	}

	/**
	 * Same flow as `onSDKLogin`, with a 2000 / 40 = 50 ms delay, and it launches the
	 * account-switch activity instead.
	 */
	public static void onSDKSwitch(final int type, final Activity activity) {
		UIThread.runDelayed(new Runnable() {
			@Override
			public void run() {
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						QihuUserLogin qihuSwitch = QihuUserLogin.getInst(activity,new OnQihuLoginListener() {
							@Override
							public void onLogin(boolean success,
									String token, String uid) {
								if(success){
									PaymentNativeExports.onPaymentLoginFinishedSafe(13, true, uid, token);
								} else {
									PaymentNativeExports.onPaymentLoginFinishedSafe(13, false, null, null);
									Log.w(TAG, "login failed");
								}
							}
						});
						qihuSwitch.doSdkSwitchAccount(true, true);
					}
				});
			}
		}, DELAY_TIMER_INTERVAL/40);
	}

	public static void onSDKCommunity(final int type, final Activity activity) {

	}
	/**
	 * Opens the SDK quit dialog in landscape; whether the game exits is decided in `doSdkQuit`'s
	 * callback.
	 */
	public static void onSDKLogout(final int type,final Activity activity) {
		doSdkQuit(activity, true);
	}


	/**
	 * The cast requires the first context handed to `getInst` to be an Activity; later contexts
	 * passed to `getInst` are ignored.
	 */
	private QihuUserLogin(Context context) {

		mContext = context;

		// SDK init completes asynchronously; until this callback runs, `doSdkLogin` and
		// `doSdkSwitchAccount` only set pending flags. If both are pending, only the login is
		// replayed.
		Matrix.init((Activity) mContext, true,
				new IDispatcherCallback() {
					@Override
					public void onFinished(String callbackParam) {
						isInitialized = true;
						// run any login or switch requested before the SDK was ready
						if (hasAppendLogin) {
							doSdkLogin(true, true);
						} else if (hasAppendSwitch) {
							doSdkSwitchAccount(true, true);
						}
					}
				});
	}

	/**
	 * Only the first call's context is kept, but every call overwrites the listener, so only the
	 * most recent caller's listener hears the next login result.
	 */
	public static QihuUserLogin getInst(Context context,
			OnQihuLoginListener listener) {
		if (instance == null) {
			instance = new QihuUserLogin(context);
		}
		instance.mOnLoginListener = listener;
		return instance;
	}

	public static QihuUserLogin getInstance() {
		return instance;
	}

	public interface OnQihuLoginListener {
		public void onLogin(boolean success, String token, String uid);
	}

	/**
	 * Runs only while the player is not marked both registered and adult. A play-time total with a
	 * timestamp within the last 5 hours blocks play: an unregistered player is sent to login plus
	 * anti-addiction query, and a registered minor gets an exit dialog. Otherwise the periodic
	 * timer is started.
	 */
	public static void CheckPlayerInGameTimer(final Context context) {
		boolean player_is_adult = AppConfig.getInstance()
				.getValue(GAME_PLAYER_ADULT_KEY, false);
		boolean player_is_register = AppConfig.getInstance().getValue(
				GAME_PLAYER_REGISTER_KEY, false);
		if (false == player_is_register || false == player_is_adult) {
			long game_total_time = AppConfig.getInstance().getValue(
					GAME_TOTAL_TIME_KEY, 0L);
			long game_offline_time = AppConfig.getInstance().getValue(
					GAME_OFFLINE_TIME_KEY, 0L);
			// A zero timestamp (never recorded) or a gap of at least 5 hours since the last tick
			// clears both stored values.
			if (game_offline_time == 0
					|| System.currentTimeMillis() - game_offline_time >= QIHU_SLEEP_TIMER) {
				AppConfig.getInstance().setValue(GAME_TOTAL_TIME_KEY, 0L);
				AppConfig.getInstance().setValue(GAME_OFFLINE_TIME_KEY, 0L);
				// Zeroing the local copy makes the next check's `(0 + 5h) > now` false, so the
				// stale `game_total_time` read earlier cannot block play after a reset.
				game_offline_time = 0;
			}

			// Both conditions are required: play time over the limit, and the last tick less than
			// 5 hours ago.
			if (game_total_time > QIHU_LIMIT_TIMER
					&& (game_offline_time + QIHU_SLEEP_TIMER) > System
							.currentTimeMillis()) {
				// Login completes asynchronously on the UI thread; only on success does the
				// listener start the anti-addiction query with the returned uid and token.
				if (false == player_is_register) {
					UIThread.run(new Runnable() {
						@Override
						public void run() {
							QihuUserLogin qhLogin = QihuUserLogin.getInst(context,
									new OnQihuLoginListener() {
										@Override
										public void onLogin(boolean success,
												String token, String uid) {
											if (success) {
												QihuUserLogin.getInstance()
														.doSdkAntiAddictionQuery(uid, token);
											}
										}
									});

							qhLogin.doSdkLogin(true, true);
						}

					});
				} else {
					// Pressing OK exits the game through `showMsgDialog`'s button handler.
					QihuUserLogin.showMsgDialog(context, "提示",
							"抱歉！您是未成年人，请您稍作休息，五小时后再登录。", "确定");
				}
			} else {
				createTimerTask(context);
			}
		}
	}

	/**
	 * Any dialog created with a non-empty button name exits the game when that button is pressed.
	 * With an empty name, no button is added.
	 */
	private static void showMsgDialog(Context context, String title,
			String msg, String ok_btn_name) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Looks up the launcher icon by name at runtime; if no such drawable exists,
		// `getIdentifier` returns 0.
		int iconResId = context.getResources().getIdentifier("ic_launcher",
				"drawable", context.getPackageName());
		builder.setIcon(iconResId).setTitle(title).setMessage(msg);
		if (!TextUtils.isEmpty(ok_btn_name)) {
			builder.setNegativeButton(ok_btn_name,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Every button handler of this dialog ends the game, whatever message
							// it shows.
							GameActivityBase.getInstance().exitGame();
						}
					});
		}
		builder.create().show();
	}

	/**
	 * Re-reads the app key and secret on every call, but builds the `QOAuth2` client only once, so
	 * later key changes do not rebuild it.
	 */
	private void createQoauthIfNeed() {
		String paramStr = CommonSettings.getSharedInstance()
				.getPaymentThirdParams();
		if (!TextUtils.isEmpty(paramStr)) {
			try {
				// `split` takes a regex, so the pipe must be escaped. Input like "key|secret"
				// yields key and secret; with fewer than two parts the fields keep their previous
				// values.
				String[] params = paramStr.split("\\|");
				if (params.length >= 2) {
					mAppKey = params[0];
					mAppSecret = params[1];
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// If the constructor throws, `oauth` stays null and the next call tries again.
		if (oauth == null) {
			try {
				oauth = new QOAuth2(mAppKey, mAppSecret);
			} catch (QException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Asks the SDK for the player's anti-addiction status and stores the outcome in `AppConfig`.
	 * That stored result decides whether the timer and `CheckPlayerInGameTimer` keep running
	 * checks.
	 */
	public void doSdkAntiAddictionQuery(final String qihooUserId,
			final String accessToken) {
		Bundle bundle = new Bundle();
		bundle.putString("access_token", accessToken);
		bundle.putString("qihoo_user_id", qihooUserId);
		bundle.putInt("function_code", 11);
		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.execute(mContext, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				Log.d("demo,anti-addiction query result = ", data);
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject object = new JSONObject(data);
						int error_code = object.getInt("error_code");
						if (error_code == 0) {
							JSONObject contentObject = object
									.getJSONObject("content");
							JSONArray array = contentObject.getJSONArray("ret");
							Log.d(TAG, "ret data = " + array);
							// Only the first entry of `ret` is inspected.
							JSONObject obj = array.getJSONObject(0);
							int status = obj.getInt("status");
							Log.d(TAG, "status = " + status);
							// Status 0 or 1 opens real-name registration and stores
							// not-registered/not-adult. Status 2 stores both as true, which stops
							// the timer on its next tick. Any other status changes nothing.
							switch (status) {
							case 0:
							case 1:
								doSdkRealNameRegister(true, true, qihooUserId);
								AppConfig.getInstance().setValue(
										GAME_PLAYER_REGISTER_KEY, false);
								AppConfig.getInstance().setValue(
										GAME_PLAYER_ADULT_KEY, false);
								break;
							case 2:
								AppConfig.getInstance().setValue(
										GAME_PLAYER_REGISTER_KEY, true);
								AppConfig.getInstance().setValue(
										GAME_PLAYER_ADULT_KEY, true);
								break;
							case 3:
							default:
								break;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private Intent getRealNameRegisterIntent(boolean isLandScape,
			boolean isBgTransparent, String qihooUserId) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putBoolean("login_bg_transparent", isBgTransparent);
		bundle.putString("qihoo_user_id", qihooUserId);
		bundle.putInt("function_code", 10);

		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	protected void doSdkRealNameRegister(boolean isLandScape,
			boolean isBgTransparent, String qihooUserId) {
		Intent intent = getRealNameRegisterIntent(isLandScape, isBgTransparent,
				qihooUserId);
		// The result goes to `mRealNameRegisterCallback`, which shows the exit dialog.
		Matrix.invokeActivity(mContext, intent, mRealNameRegisterCallback);
	}

	/**
	 * Static so `onSDKLogout` can use it without an instance.
	 */
	public static void doSdkQuit(final Context ctx,boolean isLandScape) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putInt("function_code", 9);

		Intent intent = new Intent(ctx, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(ctx, intent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				Log.d(TAG, "mQuitCallback, data is " + data);
				JSONObject json;
				try {
					json = new JSONObject(data);
					int which = json.optInt("which", -1);
					// A `which` of 0 or 1 keeps the game running. Any other value, including a
					// missing key (defaulting to -1), exits the game. Unparseable JSON only logs.
					switch(which){
					case 0:
					case 1:
						break;
					default:
						GameActivityBase.getInstance().exitGame();
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Before SDK init this only records the request; the init callback calls this method again to
	 * run it.
	 */
	public void doSdkLogin(boolean isLandScape, boolean isBgTransparent) {
		if (!isInitialized) {
			hasAppendLogin = true;

		} else {
			// Cleared so a later init callback does not launch a second login.
			hasAppendLogin = false;
			createQoauthIfNeed();

			Intent intent = getLoginIntent(isLandScape, isBgTransparent);
			Matrix.invokeActivity(mContext, intent, mLoginCallback);
		}
	}

	/**
	 * Mirrors `doSdkLogin`, with its own pending flag and the switch-account intent.
	 */
	protected void doSdkSwitchAccount(boolean isLandScape,
			boolean isBgTransparent) {
		if (!isInitialized) {
			hasAppendSwitch = true;

		} else {
			hasAppendSwitch = false;
			createQoauthIfNeed();

			Intent intent = getSwitchAccountIntent(isLandScape,
					isBgTransparent);
			Matrix.invokeActivity(mContext, intent, mAccountSwitchCallback);
		}
	}

	private Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putBoolean("login_bg_transparent", isBgTransparent);
		bundle.putString("response_type", RESPONSE_TYPE_CODE);
		bundle.putInt("function_code", 1);
		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	private Intent getSwitchAccountIntent(boolean isLandScape,
			boolean isBgTransparent) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putBoolean("login_bg_transparent", isBgTransparent);
		bundle.putString("response_type", RESPONSE_TYPE_CODE);
		bundle.putInt("function_code", 14);
		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * `onPreExecute` and `onPostExecute` run on the UI thread, while the two network exchanges run
	 * in the background. The result goes to whichever listener `getInst` installed last.
	 */
	private void getUserInfo(final String code) {

		Log.d("LOG_TAG", "Success obtain code");

		new AsyncTask<Void, Void, Boolean>() {

			ProgressDialog mProgressDialog;

			@Override
			protected void onPreExecute() {
				mProgressDialog = ProgressDialog.show(mContext, "360",
						"获取登录信息...");
			}

			@Override
			protected Boolean doInBackground(Void... params) {

				boolean status = true;
				try {
					// First exchange turns the authorization code into a token map; the access
					// token and expiry are read from it as strings.
					HashMap<String, Object> info = oauth.getInfoByCode(code);
					HashMap<String, Object> token = (HashMap<String, Object>) info.get("token");
					String access_token = (String) token.get("access_token");
					String expires_in = (String) token.get("expires_in");
					mAccessToken = new OAuth2Token(access_token,expires_in);

					// Second exchange reads the token's owner id. An empty id counts as failure,
					// just like any exception from either call.
					info = oauth.getTokenInfo(mAccessToken.getToken());
					uid  =(String) info.get("user_id");
					
					if(TextUtils.isEmpty(uid)){
						status =  false;
					}
					
				} catch (Exception e) {
					status =  false;
					e.printStackTrace();
				}
				
				return status;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// Any exception from dismissing the dialog is ignored, so the listener is still
				// called.
				if (mProgressDialog != null) {
					try {
						mProgressDialog.dismiss();
					} catch (Exception e) {
					}
				}

				// On failure the listener gets nulls for both token and uid.
				if (result) {
					mOnLoginListener.onLogin(true, mAccessToken.getToken(), uid);
				} else {
					mOnLoginListener.onLogin(false, null, null);
				}
			}

		}.execute();

	}
	

	/**
	 * Returns the code from `{"errno":0,"data":{"code":...}}`. A missing `errno` defaults to -1
	 * and yields null; a missing `code` yields an empty string, which callers treat as failure.
	 */
	private String parseAuthorizationCode(String data) {
		String authorizationCode = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				int errCode = json.optInt("errno", -1);
				if (errCode == 0) {

					JSONObject codejson = json.optJSONObject("data");
					authorizationCode = codejson.optString(AUTH_CODE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Log.d(TAG, "parseAuthorizationCode found=" + !TextUtils.isEmpty(authorizationCode));
		return authorizationCode;
	}

	/**
	 * An empty code only shows a toast; the listener is not called, so native code gets no failure
	 * report on this path.
	 */
	@Override
	public void onGotAuthorizationCode(String authorizationCode) {
		if (TextUtils.isEmpty(authorizationCode)) {
			Toast.makeText(mContext, "信息获取失败", Toast.LENGTH_LONG).show();
		} else {
			getUserInfo(authorizationCode);
		}

	}

	/**
	 * SDK errors are logged only; no listener is notified.
	 */
	@Override
	public void onGotError(int errCode) {
		Log.w(TAG, "360 login error:" + errCode);
	}

	@Override
	public void onGotTryAccount(TryAccount tryAccount) {

	}

	/**
	 * Releases the SDK through the stored context; the instance itself stays in `instance`.
	 */
	public void onDestory() {

		Matrix.destroy(mContext);
	}

	/**
	 * Periodically adds play time for non-adult players and starts the
	 * anti-addiction check once the play time limit is reached.
	 */
	public static void createTimerTask(final Context context) {
		// The timer has no end condition other than the adult flag, so it keeps ticking every
		// 150000 ms for as long as the process lives, unless the flag becomes true.
		try {
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					boolean player_is_adult = AppConfig.getInstance().getValue(
							GAME_PLAYER_ADULT_KEY, false);
					// Read fresh on each tick, so an adult result stored by
					// `doSdkAntiAddictionQuery` stops the timer at the next tick.
					if (false == player_is_adult) {
						long game_total_time = AppConfig.getInstance()
								.getValue(GAME_TOTAL_TIME_KEY, 0L);
						// Example: the total goes 0 → 150000 at 2 s and 150000 → 300000 at 152 s.
						// At 302 s, 300000 is not below the limit, so the login path runs. Each
						// tick under the limit also stamps the last-seen time.
						if (game_total_time < QIHU_LIMIT_TIMER) {
							AppConfig.getInstance().setValue(
									GAME_TOTAL_TIME_KEY, game_total_time
											+ TIMER_INTERVAL);
							AppConfig.getInstance().setValue(
									GAME_OFFLINE_TIME_KEY,
									System.currentTimeMillis());
						} else {
							// Timer ticks run on a background thread; the SDK login is posted to
							// the UI thread. While the player stays non-adult, this repeats on
							// every tick after the limit.
							UIThread.run(new Runnable() {
								@Override
								public void run() {
									QihuUserLogin qhLogin = QihuUserLogin.getInst(context,
											new OnQihuLoginListener() {

												@Override
												public void onLogin(boolean success,
														String token, String uid) {
													if (success) {
														QihuUserLogin.getInstance()
																.doSdkAntiAddictionQuery(uid, token);
													}
												}

											});

									qhLogin.doSdkLogin(true, true);
								}

							});
						}
					} else {
						// Stops further ticks once the player is stored as adult.
						timer.cancel();
					}
				}
			}, DELAY_TIMER_INTERVAL, TIMER_INTERVAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Short-circuit order matters: `uid` is only assigned after `mAccessToken`, so a non-empty uid
	 * guarantees the token is not null.
	 */
	public boolean isLogin() {
		return !TextUtils.isEmpty(uid)
				&& mAccessToken.isSessionValid();
	}
	
	/**
	 * Returns null when no token has been obtained or when it has expired.
	 */
	public String getAccessToken(){
		return (mAccessToken != null && mAccessToken.isSessionValid())?mAccessToken.getToken():null;
	}
	
	public String getUid() {
		return uid;
	}


}
