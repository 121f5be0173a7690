/*
 * Background login. It reads phone and password from the popup's fields, fetches a key from the
 * server, then posts the phone with a digest built from that key, the app key and the password. On
 * success it stores the PHPSESSID cookie as the app session id. The outcome reaches the popup's
 * handler as message 2 for success, or 1 for any failure, including exceptions and responses
 * without a "success" field.
 */
package com.garsavik.hui.controls;

import com.garsavik.hui.App;
import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.crypto.CryptoUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class LoginThread extends Thread {

    final LoginPopupWindow popup;

    LoginThread(LoginPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        String phone = popup.phoneField.getText().toString();
        String password = popup.passwordField.getText().toString();

        NameValuePair phoneParam = new BasicNameValuePair("phone", phone);

        try {
            String jsonString = HttpUtils.get(ApiEndpoints.getSecretKeyUrl());
            JSONObject jsonObject = new JSONObject(jsonString);

            // The "success" value of the first response is the key itself.
            if (jsonObject.has("success")) {
                String key = jsonObject.getString("success");
                // 用服务器下发的密钥与应用密钥对密码做摘要
                String ret = CryptoUtils.md5Prefix(key);
                // The result is md5Prefix(key) + md5Prefix(appKey + md5Prefix(password)), then
                // hashed again with md5. Any change to this order or to which step uses md5Prefix
                // or md5 changes the value sent as password.
                ret += CryptoUtils.md5Prefix(CryptoUtils.getAppKey(popup.context)
                        + CryptoUtils.md5Prefix(password));
                ret = CryptoUtils.md5(ret);

                NameValuePair passwordParam = new BasicNameValuePair(
                        "password", ret);

                jsonString = HttpUtils.postFormPairs(
                        ApiEndpoints.getLoginUrl(), phoneParam,
                        passwordParam);
                jsonObject = new JSONObject(jsonString);

                if (jsonObject.has("success")) {
                    // The cookie is read from the shared HttpUtils client, which must be the one
                    // that made the login post and must be a DefaultHttpClient for this cast.
                    List<Cookie> cookies = ((DefaultHttpClient) HttpUtils
                            .getClient()).getCookieStore().getCookies();

                    for (int i = 0; i < cookies.size(); i++) {
                        // Only the first PHPSESSID is used. If none is found, success is still
                        // reported with no session stored.
                        if ("PHPSESSID".equals(cookies.get(i).getName())) {
                            App.setSessionId(cookies.get(i).getValue());
                            break;
                        }
                    }
                    popup.handler.sendEmptyMessage(2);
                } else {
                    popup.handler.sendEmptyMessage(1);
                }
            } else {
                popup.handler.sendEmptyMessage(1);
            }

        } catch (Exception e) {
            popup.handler.sendEmptyMessage(1);
        }
    }
}
