/*
 * Runs the login chain as a singleton. login stores the context and credentials, startLogin
 * requests a secret key with SecretKeyCallback, and requestLogin, requestPersonalInfo and
 * requestPersonalInfoData each start an HttpRequestTask whose callback, holding this manager as
 * owner, moves on to the next step. Callbacks read context, username, password and imageListener
 * directly and report through sendBroadcast. getInstance clears that state on every call, so
 * setCredentials must follow before any request; login does both in one chain.
 */
package com.garsavik.hui;

import android.content.Context;
import android.content.Intent;

import com.garsavik.hui.api.ApiEndpoints;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class LoginManager  {
    private static LoginManager instance = null;

    Context context;

	String username = "";
	String password = "";
    ImageLoadingListener imageListener = new UserImageLoadingListener(this);

	private LoginManager() {

	}

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        // Every call wipes username, password and context, even on an existing instance.
        instance.resetState();
        return instance;
    }

    void sendBroadcast(String action, String... strings) {
        final Intent intent = new Intent();
        if (strings.length > 0) {
            // Only the first extra string is sent, under errorinfo; context must already be set.
            intent.putExtra("errorinfo", strings[0]);
        }
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void login(Context context, String username, String password) {
        getInstance().setCredentials(context, username, password).startLogin(username, password);
    }

    final void requestLogin(String username, String password) {
        HttpRequestTask task = new HttpRequestTask(context, false);
        task.setListener(new SessionLoginCallback(this, task));
        task.execute(ApiEndpoints.getLoginUrl(), "phone", username, "password", password);
    }

    private void resetState() {
        username = "";
        password = "";
        context = null;
    }

    final void requestPersonalInfoData() {
        HttpRequestTask task = new HttpRequestTask(context, false);
        task.setListener(new PersonalInfoDataCallback(this, task));
        task.execute(ApiEndpoints.getNumOfSvgUrl());
    }

    final void requestPersonalInfo() {
        HttpRequestTask task = new HttpRequestTask(context, false);
        task.setListener(new PersonalInfoCallback(this, task));
        task.execute(ApiEndpoints.getProfileUrl());
    }

    public LoginManager setCredentials(Context context, String username, String password) {
        this.context = context;
        this.username = username;
        this.password = password;
        return instance;
    }

    public void startLogin(final String username, final String password) {
        this.username = username;
        this.password = password;
        // Empty credentials skip the request silently, with no broadcast.
        if (!"".equals(this.username) && !"".equals(this.password)) {
            HttpRequestTask task = new HttpRequestTask(context, false);
            task.setListener(new SecretKeyCallback(this, password, username, task));
            task.execute(ApiEndpoints.getSecretKeyUrl(), "phone", username);
        }
    }

    /**
     * Unlike startLogin, this throws when credentials or context are missing.
     */
    public void validateAndLogin() {
        if (username.equals("") || password.equals("")) {
            throw new IllegalArgumentException("用户名和密码不能为空");
        } else if (context == null) {
            throw new IllegalArgumentException("mContext is null");
        } else {
            startLogin(username, password);
        }

    }
}
