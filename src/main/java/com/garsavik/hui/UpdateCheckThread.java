/*
 * Fetches the current app version from the server off the main thread and reports the outcome to
 * the owner's handler. It sends 1 with the raw reply on success and 0 when the error code is "1".
 * It sends -1 when the reply has neither field or the request throws; an error with any other code
 * sends nothing.
 */
package com.garsavik.hui;

import android.os.Message;

import com.garsavik.hui.api.ApiEndpoints;

import org.json.JSONObject;

class UpdateCheckThread extends Thread {

	final UpdateChecker owner;

	UpdateCheckThread(UpdateChecker owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			String str = HttpUtils.get(ApiEndpoints
					.getCurrentAppVersionUrl());
			JSONObject resultJson = new JSONObject(str);
			if (resultJson.has("success")) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = str;
				// Sends the raw string rather than the parsed object, so UpdateCheckHandler parses
				// it again.
				owner.handler.sendMessage(msg);
				return;
			} else if (resultJson.has("error")) {
				String code = resultJson.getString("error");
				if (code.equals("1")) {
					owner.handler.sendEmptyMessage(0);
					return;
				}
			} else {
				owner.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(-1);
		}
	}
}
