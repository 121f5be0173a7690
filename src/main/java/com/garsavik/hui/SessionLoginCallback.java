/*
 * Handles the login response: it copies the session cookie from the shared HttpClient into App,
 * saves the account, uploads the client ID when needed, broadcasts that step one succeeded and
 * asks the owner for the profile. Failures cancel the task and broadcast a login failure with a
 * message.
 */
package com.garsavik.hui;

import android.content.Intent;

import com.garsavik.hui.services.UploadClientIDService;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

import java.util.List;

class SessionLoginCallback implements HttpResultListener {
    final LoginManager owner;
        private final HttpRequestTask task;

        SessionLoginCallback(LoginManager owner, HttpRequestTask task) {
            this.owner = owner;
            this.task = task;
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onSuccess(String result) {
            // The cookie store belongs to the client shared through HttpUtils, so it holds the
            // cookies set by the login response just received.
            List<Cookie> cookies = ((DefaultHttpClient) HttpUtils
                    .getClient()).getCookieStore().getCookies();
            for (Cookie c : cookies) {
                if ("PHPSESSID".equals(c.getName())) {
                    // The PHPSESSID value becomes the session ID that HttpUtils sends from then on
                    // as a JSESSIONID cookie.
                    App.setSessionId(c.getValue());
                    break;
                }
            }

            // 保存帐号密码
            App.saveAccount(owner.context, owner.username, owner.password);

            // 提交clientId给服务器
            if (!App.isClientIdUploaded(owner.context)
                    && (App.clientId != null || App.getClientId(owner.context) != null)) {
                // Starts the upload service only when no upload is recorded and a client ID is
                // known in memory or in storage.
                Intent uploadIntent = new Intent(owner.context,
                        UploadClientIDService.class);
                uploadIntent.putExtra("clientid", App.clientId);
                owner.context.startService(uploadIntent);
            }

            owner.sendBroadcast("com.garsavik.hui.action.LoginStep1Successed");
            owner.requestPersonalInfo();
        }

        @Override
        public void onFailure(String error) {
            // Any failure code other than 0 is shown as a system error, and onError always reports
            // an unknown error.
            task.cancel(true);
            // "0" 表示用户名或密码错误
            if (error.equals("0"))
                owner.sendBroadcast("com.garsavik.hui.action.LoginFailed", "用户名或密码错误");
            else
                owner.sendBroadcast("com.garsavik.hui.action.LoginFailed", "系统错误");
        }

        @Override
        public void onError(String info) {
            task.cancel(true);
            owner.sendBroadcast("com.garsavik.hui.action.LoginFailed", "未知错误");
        }
    }
