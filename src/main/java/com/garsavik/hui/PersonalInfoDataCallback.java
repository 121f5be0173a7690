/*
 * Last step of the login flow. On success it stores the parsed personal info in
 * App.personalInfoData and broadcasts the login success action through the owning LoginManager. On
 * failure or error it cancels its request task and broadcasts login failed without any error text.
 */
package com.garsavik.hui;

import com.garsavik.hui.api.JsonParser;

class PersonalInfoDataCallback implements HttpResultListener {
    final LoginManager owner;
        private final HttpRequestTask task;

        PersonalInfoDataCallback(LoginManager owner, HttpRequestTask task) {
            this.owner = owner;
            this.task = task;
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onSuccess(String result) {
            App.personalInfoData = JsonParser.parsePersonalInfoData(result);

            owner.sendBroadcast("com.garsavik.hui.action.LoginSuccess");
        }

        @Override
        public void onFailure(String error) {
            task.cancel(true);
            owner.sendBroadcast("com.garsavik.hui.action.LoginFailed");
        }

        @Override
        public void onError(String info) {
            task.cancel(true);
            owner.sendBroadcast("com.garsavik.hui.action.LoginFailed");
        }
    }
