/*
 * Listens for the result of the client ID upload. Only onSuccess acts, saving through App that the
 * ID was uploaded; finish, failure and error leave that saved state untouched.
 */
package com.garsavik.hui.services;

import com.garsavik.hui.App;
import com.garsavik.hui.HttpResultListener;

/** 上传的回调监听器，当上传完成时要处理 */
class UploadCallback implements HttpResultListener {
	final UploadClientIDService service;

	UploadCallback(UploadClientIDService service) {
		this.service = service;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(String result) {
		App.saveClientIdUploaded(service, true);
	}

	@Override
	public void onFailure(String result) {
	}

	@Override
	public void onError(String result) {
	}
}
