/*
 * Holds a notification row's content and time views for reuse.
 */
package com.garsavik.hui.adapters;

import android.widget.TextView;

public class ImportantNotificationViewHolder {
    public TextView content;
    public TextView time;
}
