/*
 * Stand-in for 360's OAuth client (qihoo.msdk, served by no registry): an
 * access token that is valid for expiresIn seconds.
 */
package qihoo.msdk;

public class OAuth2Token {
	private final String token;
	private final long expiresAt;

	public OAuth2Token(String accessToken, String expiresIn) {
		token = accessToken;
		expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public String getToken() {
		return token;
	}

	public boolean isSessionValid() {
		return token != null && System.currentTimeMillis() < expiresAt;
	}
}
