/*
 * List adapter for ShopComment items. Each row shows the user name, the time, three star ratings
 * for service attitude, goods quality and cost performance, and the comment text. setComments
 * replaces the whole list, and rows are recycled through a ShopCommentViewHolder kept in the
 * view's tag.
 */
package com.garsavik.hui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavik.hui.R;
import com.garsavik.hui.models.ShopComment;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    private Context context;
    private List<ShopComment> comments;

    public ShopCommentAdapter(Context context, Activity activity){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.activity = activity;
        comments = new ArrayList<ShopComment>();
    }

    /**
     * Keeps the given list itself, not a copy; a null list makes getCount throw on the next
     * layout.
     */
    public void setComments(List<ShopComment> comments){
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        return comments.size();
    }

    @Override
    public Object getItem(int position){
        return comments.get(position);
    }

    @Override
    public long getItemId(int position){
        // The id is the position, so ids change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShopCommentViewHolder holder = null;

        // Only a freshly inflated row looks up its six views. A recycled row has every field
        // refilled below, so no old value remains.
        if(convertView == null){
            holder = new ShopCommentViewHolder();
            convertView = inflater.inflate(R.layout.shop_comment_list_item, parent,false);
            holder.username = (TextView)convertView.findViewById(R.id.shop_comment_list_item_username);
            holder.time = (TextView)convertView.findViewById(R.id.shop_comment_list_item_time);
            holder.serviceAttitudeStar = (TextView)convertView.findViewById(R.id.shop_comment_list_item_service_attitude_star);
            holder.goodsQualityStar = (TextView)convertView.findViewById(R.id.shop_comment_list_item_goods_quality_star);
            holder.costPerformanceStar = (TextView)convertView.findViewById(R.id.shop_comment_list_item_cost_performance_star);
            holder.commentText = (TextView)convertView.findViewById(R.id.shop_comment_list_item_comment_text);

            convertView.setTag(holder);
        }else{
            holder = (ShopCommentViewHolder)convertView.getTag();
        }

        ShopComment comment = comments.get(position);

        holder.username.setText(comment.getUserName());
        holder.time.setText(comment.getTime());
        // Each rating is placed between a fixed label and a trailing unit character, so a row
        // reads label, number, unit.
        holder.serviceAttitudeStar.setText("服务态度:" + String.valueOf(comment.getService_attitude_star()) + "星");
        holder.goodsQualityStar.setText("产品质量:" + String.valueOf(comment.getGoods_quality_star()) + "星");
        holder.costPerformanceStar.setText("性价比:" + String.valueOf(comment.getCost_performance_star()) + "星");
        holder.commentText.setText(comment.getCommentText());

        return convertView;
    }
}
