/*
 * Posts the goods id from the details screen's intent to the add-like endpoint off the main
 * thread, then turns the JSON reply into a message code on the screen's uiHandler, which shows the
 * outcome on the main thread. Error values "0", "1" and "2" become codes 0 to 2, and a "success"
 * key becomes 3. A reply with neither key, unparsable JSON or any other exception becomes -1.
 */
package com.garsavik.hui.activitys;

import android.os.Looper;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class AddFavouriteThread extends Thread {
    
    /**
     * Used to reach the activity, which supplies both the goods id and the handler that receives
     * the result.
     */
    final GoodsDetailsClickListener clickHandler;
    
    AddFavouriteThread(GoodsDetailsClickListener handler) {
        super();
        this.clickHandler = handler;
    }

    @Override
    public void run() {
        Looper.prepare();

        try {
            BasicNameValuePair goodid = new BasicNameValuePair("goodid", clickHandler.activity.getIntent().getStringExtra("goodid"));
            String result = HttpUtils.postFormPairs(ApiEndpoints.getAddLikeUrl(), goodid);
            JSONObject json = new JSONObject(result);
            // The error key is checked first, so a reply with both keys counts as an error. An
            // error value other than "0" to "2" sends no message at all.
            if (json.has("error")) {
                String error = json.getString("error");
                if ("0".equals(error))
                    clickHandler.activity.uiHandler.sendEmptyMessage(0);
                else if ("1".equals(error))
                    clickHandler.activity.uiHandler.sendEmptyMessage(1);
                else if ("2".equals(error))
                    clickHandler.activity.uiHandler.sendEmptyMessage(2);
            }
            else if (json.has("success")) {
                clickHandler.activity.uiHandler.sendEmptyMessage(3); 
            }
            else
                clickHandler.activity.uiHandler.sendEmptyMessage(-1);
            
        } catch (JSONException e) {
            clickHandler.activity.uiHandler.sendEmptyMessage(-1);
        } catch (Exception e) {
            clickHandler.activity.uiHandler.sendEmptyMessage(-1);
        }
        
        // Nothing is posted to this thread's looper, so it is quit before loop() and the thread ends.
        Looper.myLooper().quit();
        Looper.loop();
    }
}
