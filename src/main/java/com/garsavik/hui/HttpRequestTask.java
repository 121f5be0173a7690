/*
 * Runs an HTTP form POST on a background thread and turns the JSON reply into listener callbacks
 * on the UI thread. The arguments to execute() are a URL followed by alternating form keys and
 * values, and request() posts them through HttpUtils. handleResult() closes any progress dialog,
 * then calls onSuccess, onFailure or onError depending on whether the reply has a "success" or an
 * "error" field. onFinish always comes last. Subclasses can override request, handleResult or
 * handleProgress.
 */
package com.garsavik.hui;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestTask extends AsyncTask<Object, Object, Object> {

	private HttpResultListener listener;
	private boolean showProgress = true;
	Dialog progressDialog;

	public HttpRequestTask(Context context) {

	}

	/**
	 * When showProgress is true, the dialog is created here on the calling thread and shown later
	 * in onPreExecute.
	 */
	public HttpRequestTask(Context context, boolean showProgress, String...message) {
		this.showProgress = showProgress;
		if (this.showProgress) {
			if (message.length > 0) {
				progressDialog = DialogUtil.showProgressDialog(context);
			} else {
				progressDialog = DialogUtil.showProgressDialog(context);
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Every argument must be a String, or Arrays.copyOf throws ArrayStoreException.
		return request(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPreExecute() {
		if (showProgress && progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	protected void onPostExecute(Object data) {
		handleResult((String) data);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		handleProgress((Integer[]) values);
	}

	public void setListener(HttpResultListener listener) {
		this.listener = listener;
	}

	/**
	 * 
	 * @param params
	 *            : The request params, first param is url and the following
	 *            params are either the key or value of an http form.
	 * @return A string of the http response
	 */
	protected String request(String... params) {
		String result = null;

		int size = params.length;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Expects an odd count of arguments. For example, [url, "phone", "123"] builds the single
		// pair phone=123. An even count makes params[i + 1] read past the end of the array, and
		// that read is outside the try.
		for (int i = 1; i < size; i = i + 2) {
			pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
		}
		try {
			// A network or server failure is only logged, so result stays null and handleResult
			// reports onError(null).
			result = HttpUtils.postForm(params[0], pairs);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 
	 * @param result
	 *            : the entity string of http resonse
	 */
	protected void handleResult(String result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		try {
			if (result != null) {
				JSONObject json = new JSONObject(result);
				if (json != null) {
					// "success" is checked before "error", so a reply with both goes to onSuccess.
					// A reply with neither, a null result, or malformed JSON goes to onError with
					// the raw text.
					if (json.has("success")) {
						if (listener != null) {
							listener.onSuccess(json.getString("success"));
						}
					} else if (json.has("error")) {
						if (listener != null) {
							listener.onFailure(json.getString("error"));
						}
					} else {
						if (listener != null) {
							listener.onError(result);
						}
					}
				} else {
					if (listener != null) {
						listener.onError(result);
					}
				}
			} else {
				if (listener != null) {
					listener.onError(result);
				}
			}
		} catch (JSONException e) {
			if (listener != null) {
				listener.onError(result);
			}
		}

		// Runs after every branch, including a JSON parse failure, so listeners can always clean
		// up here.
		if (listener != null) {
			listener.onFinish();
		}
	}

	protected void handleProgress(Integer... data) {

	}
}
