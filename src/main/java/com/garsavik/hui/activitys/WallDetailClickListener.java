/*
 * Handles the like and reply buttons on the wall-detail screen. The like button toggles between
 * likeMood and unlikeMood using the activity's liked flag. A reply is checked for blankness and
 * length, URL-encoded, and passed to postReply.
 */
package com.garsavik.hui.activitys;

import android.view.View;

import com.garsavik.hui.AppUtils;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;

import java.net.URLEncoder;

class WallDetailClickListener implements View.OnClickListener {
    final WallDeatilActivity activity;
    WallDetailClickListener(WallDeatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    switch(v.getId()){
        case R.id.wall_detail_like_btn:
            if(!activity.liked)
                activity.likeMood();
            else
                activity.unlikeMood();
            break;
        case R.id.wall_detail_reply_submit_btn:
            // The blank check runs first, so empty input never reaches the length check.
            if(AppUtils.isBlank(activity.replyInput.getText().toString())){
                DialogUtil.showToast(activity, "请不要输入空白");
            }
            else if(activity.replyInput.getText().toString().length() > activity.textLimit) {
                DialogUtil.showAlertDialog(activity,"提示", "长度不要超过100个字");
            }
            else {
                // URLEncoder.encode(String) uses the platform default charset.
                // WallDetailReplyCallback reads the unencoded text from replyInput again when it
                // shows the reply.
                String comment = URLEncoder.encode(activity.replyInput.getText().toString());
                activity.postReply(comment);
            }
    }
    }
}
