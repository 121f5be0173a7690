/*
 * Handles the random key reply during login. The key is combined with the app key and the password
 * into a hashed login key, which goes with the username to LoginManager.requestLogin. Failure and
 * error cancel the request task and broadcast login failed with a network or unknown error text.
 */
package com.garsavik.hui;

import com.garsavik.hui.crypto.CryptoUtils;

import java.security.NoSuchAlgorithmException;

class SecretKeyCallback implements HttpResultListener {

	private final String password;
	private final String username;
	private final HttpRequestTask requestTask;
	final LoginManager sender;

	SecretKeyCallback(LoginManager sender, String password, String username, HttpRequestTask task) {
		this.sender = sender;
		this.password = password;
		this.username = username;
		requestTask = task;
	}

	@Override
	public void onError(String arg0) {
		requestTask.cancel(true);
		sender.sendBroadcast("com.garsavik.hui.action.LoginFailed", "未知错误");
	}

	@Override
	public void onFailure(String arg0) {
		requestTask.cancel(true);
		sender.sendBroadcast("com.garsavik.hui.action.LoginFailed", "网络错误");
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(String randomKey) {
		try {
			// 由随机密钥、应用密钥和密码组合生成登录密钥
			final String secretKey = CryptoUtils.md5(CryptoUtils.md5Prefix(randomKey)
					+ CryptoUtils.md5Prefix(CryptoUtils.getAppKey(sender.context) + CryptoUtils.md5Prefix(password)));
			sender.requestLogin(username, secretKey);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			requestTask.cancel(true);
		}
	}

}
