/*
 * List adapter for mood entries, kept in a LinkedList so new entries can go at the front. Each row
 * shows the text on a background worked out from the entry's colour, with black or white text
 * chosen by brightness. It also shows the time, the reply and like counts with a liked or unliked
 * heart and, when enabled at construction, an unread marker.
 */
package com.garsavik.hui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavik.hui.R;
import com.garsavik.hui.models.MoodBriefInfo;

import java.util.LinkedList;

public class MoodWallAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private LinkedList<MoodBriefInfo> moods;
    private Context context;
    /**
     * Subtracted from each stored colour, so the colour drawn is the stored value plus 10000; e.g.
     * a stored -16787216 becomes -16777216, which is opaque black.
     */
    int backgroundColorOffset = -10000;

    /**
     * Set once in the constructor; while it is false the unread marker is cleared on every row.
     */
    boolean showReadStatus = false;

    public MoodWallAdapter(Context context, boolean showReadStatus){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        moods = new LinkedList<MoodBriefInfo>();
        this.showReadStatus = showReadStatus;
    }

    public void addMoodFirst(MoodBriefInfo mood){
        moods.addFirst(mood);
        notifyDataSetChanged();
    }

    public void setMoods(LinkedList<MoodBriefInfo> moods){
        this.moods = moods;
        notifyDataSetChanged();
    }

    /**
     * Entries are added in order to the current list. After setMoods that is the caller's list,
     * which this call then changes.
     */
    public void appendMoods(LinkedList<MoodBriefInfo> moods){
        for(int i = 0;i<moods.size();i++){
            this.moods.add(moods.get(i));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return moods.size();
    }

    @Override
    public Object getItem(int position) {
        return moods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MoodViewHolder holder = null;

        if(convertView == null){

            holder = new MoodViewHolder();
            convertView = inflater.inflate(R.layout.wall_list_item, parent, false);
            holder.text = (TextView)convertView.findViewById(R.id.wall_text);
            holder.time = (TextView)convertView.findViewById(R.id.wall_time);
            holder.replyNum = (Button)convertView.findViewById(R.id.wall_replynum);
            holder.likeNum = (Button)convertView.findViewById(R.id.wall_likenum);
            holder.notReadImg = (ImageView)convertView.findViewById(R.id.wall_not_read_img);

            convertView.setTag(holder);

        }
        else{
            holder = (MoodViewHolder)convertView.getTag();
        }

        MoodBriefInfo info = moods.get(position);

        if(info != null){
            holder.text.setText(info.getText());
            int colorvalue = info.getColor() - backgroundColorOffset;
            holder.text.setBackgroundColor(info.getColor() - backgroundColorOffset);

            // Brightness test: a channel sum below 384 (128 per channel) picks white text; e.g.
            // 0xFF203040 sums 32+48+64=144, so the text is white.
            if (Color.red(colorvalue) + Color.green(colorvalue) + Color.blue(colorvalue) < 128 * 3) {
                holder.text.setTextColor(Color.WHITE);
            } else {
                holder.text.setTextColor(Color.BLACK);
            }

            // A drawn colour of 0 has all channels at zero and would get white text from the test
            // above, so black is forced instead.
            if (colorvalue == 0) {
                holder.text.setTextColor(Color.BLACK);
            }

            holder.time.setText(info.getTime());
            holder.replyNum.setText("(" + info.getReplyNum() + ")");
            holder.likeNum.setText("(" + info.getLikeNum() + ")");

            if(info.isHasLiked()){
                Drawable heart = context.getResources().getDrawable(R.drawable.ic_liked);
                // setCompoundDrawables draws using the drawable's own bounds, so the heart is
                // first sized to 36 by 36 pixels.
                heart.setBounds(0, 0, 36, 36);
                holder.likeNum.setCompoundDrawables(heart, null, null, null);
            }
            else{
                Drawable heart = context.getResources().getDrawable(R.drawable.ic_like);
                heart.setBounds(0, 0, 36, 36);
                holder.likeNum.setCompoundDrawables(heart, null, null, null);
            }

            if(!showReadStatus){
                // 不显示读取信息
                holder.notReadImg.setImageBitmap(null);
            }
            else{
                // 显示读取信息
                if(info.isHasRead()){
                // 已读，设置透明
                holder.notReadImg.setImageBitmap(null);
            }
                else{
                //未读，设置有图片
                holder.notReadImg.setImageResource(R.drawable.img_not_read);
            }
            }


        }

        return convertView;
    }
}
