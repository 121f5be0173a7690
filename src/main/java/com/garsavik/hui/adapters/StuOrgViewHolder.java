/*
 * The fields are package-private, so only adapters in this package can fill them.
 */
package com.garsavik.hui.adapters;

import android.widget.TextView;

/**
 * Groups the name, activity count and notification count text views of one organisation row.
 */
public class StuOrgViewHolder {
    TextView nameView,activityCountView,notificationCountView;
}
