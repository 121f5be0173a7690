/*
 * Validates the comment form and hands the three ratings and the text to the activity's
 * submitComment when the send button is clicked. Clicks from any other view id fall through the
 * switch and do nothing.
 */
package com.garsavik.hui.activitys;

import android.view.View;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;

    class EditCommentSendClickListener implements View.OnClickListener {
        final EditCommentActivity activity;
        EditCommentSendClickListener(EditCommentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edit_comment_send_btn:    //提交
                    float serviceScore = activity.serviceRatingBar.getRating();
                    float commodityScore = activity.goodsRatingBar.getRating();
                    float cpScore = activity.costRatingBar.getRating();
                    String content = activity.contentEdit.getText().toString();
                    // Only an exactly empty string is rejected; text made only of spaces still
                    // goes through.
                    if (content.equals("")) {
                        DialogUtil.showToast(activity, "评论内容不能为空");
                        return;
                    }
                    // The ratings are sent as float strings, so a 3.5-star rating becomes "3.5"
                    // and 4 stars becomes "4.0". The shop id comes from the launching intent's
                    // "shopid" extra.
                    activity.submitComment(activity.getIntent().getStringExtra("shopid"),
                            String.valueOf(serviceScore), String.valueOf(commodityScore), String.valueOf(cpScore), content);
                    break;
            }
       }
    }
