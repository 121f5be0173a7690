/*
 * Caches one mood wall row's views: the text, the time, the reply and like buttons, and the unread
 * marker.
 */
package com.garsavik.hui.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MoodViewHolder {

    public TextView text;
    public TextView time;
    public Button replyNum;
    public Button likeNum;

    public ImageView notReadImg;

}
