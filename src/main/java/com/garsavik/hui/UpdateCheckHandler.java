/*
 * Runs on the thread that created it and handles UpdateCheckThread's messages. For what == 1 it
 * stores the server's latest version code and feature text in ApiConfig for checkUpdate to
 * compare. A malformed reply leaves those values unchanged, and messages 0 and -1 are ignored.
 */
package com.garsavik.hui;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.api.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckHandler extends Handler {

	final UpdateChecker owner;

	UpdateCheckHandler(UpdateChecker owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				JSONObject jsonSuccess = new JSONObject((String) msg.obj)
						.getJSONObject("success");
				ApiConfig.latestVersionCode = jsonSuccess.getInt("appversion");
				ApiConfig.latestVersionFeatures = jsonSuccess
						.getString("des");
			} catch (JSONException e) {

			}
			break;
		}
	}
}
