/*
 * Handles the profile response in the login chain: it stores the parsed profile in
 * App.personalInfo, starts an avatar download through the owner's imageListener when no saved
 * user_img.png exists, then asks the owner for the personal data step. Failure or error cancels
 * the task and broadcasts a login failure without an error message.
 */
package com.garsavik.hui;

import com.garsavik.hui.api.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class PersonalInfoCallback implements HttpResultListener {
    final LoginManager owner;
        private final HttpRequestTask task;

        PersonalInfoCallback(LoginManager owner, HttpRequestTask task) {
            this.owner = owner;
            this.task = task;
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onSuccess(String result) {
            App.personalInfo = JsonParser.parsePersonalInfo(result);

            if (!(new File("/sdcard/huihui/img/", "user_img.png")).exists())
                ImageLoader.getInstance().loadImage(App.personalInfo.getImageUrl(), owner.imageListener);

            owner.requestPersonalInfoData();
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
