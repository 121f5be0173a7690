/*
 * List adapter that shows ImportantNotification items, one row per item with its content and time.
 * The list can be replaced or extended, and either change refreshes the view. Rows are recycled
 * through a holder kept in the view's tag.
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
import com.garsavik.hui.models.ImportantNotification;

import java.util.ArrayList;
import java.util.List;

public class ImportantNotificationAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    private Context context;
    private List<ImportantNotification> notifications;

    public ImportantNotificationAdapter(Context context, Activity activity){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.activity = activity;
        notifications = new ArrayList<ImportantNotification>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list appear at
     * the next refresh; a null list makes getCount throw.
     */
    public void setNotifications(List<ImportantNotification> notifications){
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    /**
     * Adds the new items in order to the current list. After setNotifications that is the caller's
     * list, so that list must accept additions.
     */
    public void appendNotifications(List<ImportantNotification> notifications){
        for(int i = 0;i<notifications.size();i++){
            this.notifications.add(notifications.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        return notifications.size();
    }

    @Override
    public Object getItem(int position){
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position){
        // The id is the position, so ids shift whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImportantNotificationViewHolder holder = null;

        // A new row is inflated and its two text views are looked up once; a recycled row reuses
        // the holder from its tag and is refilled below.
        if(convertView == null){
            holder = new ImportantNotificationViewHolder();
            convertView = inflater.inflate(R.layout.important_notification_list_item, parent,false);
            holder.content = (TextView)convertView.findViewById(R.id.important_notification_list_item_content);
            holder.time = (TextView)convertView.findViewById(R.id.important_notification_list_item_time);
            convertView.setTag(holder);
        }else{
            holder = (ImportantNotificationViewHolder)convertView.getTag();
        }

        ImportantNotification notification = notifications.get(position);

        holder.content.setText(notification.getContent());
        holder.time.setText(notification.getTime());

        return convertView;
    }
}
