/*
 * Handles the result of posting a reply. On success it adds the user's own reply to the list
 * locally, clears the input and hides the keyboard. It then bumps the shown reply count. Failure
 * codes map to a login prompt or a toast.
 */
package com.garsavik.hui.activitys;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.models.WallDeatilReplyType;
import com.garsavik.hui.models.WallDetailReply;

class WallDetailReplyCallback implements HttpResultListener {
    final WallDeatilActivity activity;
    WallDetailReplyCallback(WallDeatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String content) {
        //show reply on UI
        WallDetailReply myReply = new WallDetailReply();
        // The text is read from the input box before it is cleared below. Clearing first would add
        // an empty reply.
        myReply.setContent(activity.replyInput.getText().toString());
        // The ME type, the "[我]" name and "刚刚" as the time mark the reply as the user's own,
        // without waiting for the server's copy.
        myReply.setReplyType(WallDeatilReplyType.ME);
        myReply.setName("[我]");
        myReply.setTime("刚刚");
        activity.replyAdapter.addReply(myReply);
        activity.replyInput.setText("");
        // Hiding the keyboard uses the window token of whichever view currently has focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        DialogUtil.showToast(activity, "评论成功^_^");
        // The reply count is stored as a string, so it is parsed, incremented and stored again;
        // "12" becomes "13".
        int replyNum = Integer.valueOf(activity.mood.getReplyNum()) + 1;
        activity.mood.setReplyNum(String.valueOf(replyNum));
        activity.replyNumView.setText(activity.mood.getReplyNum());
    }

    @Override
    public void onFailure(String cause) {
        // Unlike the like callbacks, "pne" shows a message here. Any cause other than "pne" or "0"
        // to "2" shows a system error.
        if(cause.equals("pne")){
            DialogUtil.showToast(activity, "参数不完整");
        }
        else if(cause.equals("0")){//login first
            DialogUtil.showLoginPrompt(activity);
        }
        else if(cause.equals("1")){
            DialogUtil.showToast(activity, "评论长度超出(最多100中文,300英文)");
        }
        else if(cause.equals("2")){
            DialogUtil.showToast(activity, "评论对应的心情不存在");
        }
        else {
            DialogUtil.showToast(activity, "系统错误");
        }
    }

    @Override
    public void onError(String exception) {
        DialogUtil.showToast(activity.getApplicationContext(), "获取数据失败，请检查网络设置~");
    }
}
