/*
 * Stand-in for 360's OAuth client (qihoo.msdk, served by no registry). Here an
 * authorization code is the id of the 360 user who signed in: a code is
 * exchanged for an access token, and the token gives back that user.
 */
package qihoo.msdk;

import java.util.HashMap;

public class QOAuth2 {
	private final String appKey;
	private final HashMap<String, String> users = new HashMap<String, String>();

	public QOAuth2(String appKey, String appSecret) throws QException {
		if (appKey == null || appKey.length() == 0 || appSecret == null
				|| appSecret.length() == 0) {
			throw new QException("app key and app secret are required");
		}
		this.appKey = appKey;
	}

	public synchronized HashMap<String, Object> getInfoByCode(String code)
			throws QException {
		if (code == null || code.length() == 0) {
			throw new QException("no authorization code");
		}
		String accessToken = appKey + "." + code;
		users.put(accessToken, code);
		HashMap<String, Object> token = new HashMap<String, Object>();
		token.put("access_token", accessToken);
		token.put("expires_in", "3600");
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("token", token);
		return info;
	}

	public synchronized HashMap<String, Object> getTokenInfo(String accessToken)
			throws QException {
		String user = users.get(accessToken);
		if (user == null) {
			throw new QException("unknown access token");
		}
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("user_id", user);
		return info;
	}
}
