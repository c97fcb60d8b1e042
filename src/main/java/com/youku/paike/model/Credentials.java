package com.youku.paike.model;

/**
 * 认证模型
 */
public final class Credentials {
	/**
	 * Both values are null until set; setters store them as given.
	 */
	private String token;
	private String secret;

	/**
	 * @return the token
	 */
	public final String getToken() {
		return token;
	}

	/**
	 * @param token
	 *            the token to set
	 */
	public final void setToken(String token) {
		this.token = token;
	}

	/**
	 * @return the secret
	 */
	public final String getSecret() {
		return secret;
	}

	/**
	 * @param secret
	 *            the secret to set
	 */
	public final void setSecret(String secret) {
		this.secret = secret;
	}

}
