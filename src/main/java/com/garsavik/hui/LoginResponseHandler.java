package com.garsavik.hui;

import com.garsavik.hui.crypto.CryptoUtils;

import java.security.NoSuchAlgorithmException;

class LoginResponseHandler implements HttpResultListener {

	private final String userName;
	private final String resultKey;
	private final HttpRequestTask requestTask;
	final LoginManager sender;

	LoginResponseHandler(LoginManager sender, String userName, String resultKey, HttpRequestTask task) {
		this.sender = sender;
		this.userName = userName;
		this.resultKey = resultKey;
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
			// 由随机密钥、应用密钥和用户名组合生成登录密钥
			final String secretKey = CryptoUtils.md5(CryptoUtils.md5Prefix(randomKey)
					+ CryptoUtils.md5Prefix(CryptoUtils.getAppKey(sender.context) + CryptoUtils.md5Prefix(userName)));
			sender.requestLogin(resultKey, secretKey);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			requestTask.cancel(true);
		}
	}

}
