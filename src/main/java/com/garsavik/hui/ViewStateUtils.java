/*
 * Toggles a screen between its normal content and an error panel, laid out with the IDs
 * root_normal, root_error, error_reason and, for the retry variant, error_msg. Overloads take an
 * Activity or a View as the root; only the retry variant sets the message text and a click
 * listener.
 */
package com.garsavik.hui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class ViewStateUtils {
    public static void switchState(Activity root, boolean hasError, String reason) {
        if(hasError) {
            root.findViewById(R.id.root_normal).setVisibility(View.GONE);
            View errorPanel = root.findViewById(R.id.root_error);
            errorPanel.setVisibility(View.VISIBLE);
            TextView errorReason = (TextView) errorPanel.findViewById(R.id.error_reason);
            // A null reason leaves whatever reason text the panel already shows.
            if(reason != null) {
                errorReason.setText("原因："+reason);
            }
        } else {
            root.findViewById(R.id.root_normal).setVisibility(View.VISIBLE);
            root.findViewById(R.id.root_error).setVisibility(View.GONE);
        }
    }


    public static void switchStateWithRetry(Activity root, boolean hasError, String reason,
                                            final ActionCallback callback) {
        if(hasError) {
            root.findViewById(R.id.root_normal).setVisibility(View.GONE);
            View errorPanel = root.findViewById(R.id.root_error);
            errorPanel.setVisibility(View.VISIBLE);
            // The whole panel becomes clickable and calls the callback; the listener stays
            // attached after switching back to normal.
            errorPanel.setOnClickListener(new RetryClickListener(callback));
            TextView errorMsg = (TextView) errorPanel.findViewById(R.id.error_msg);
            errorMsg.setText("数据获取失败,点击重试");
            TextView errorReason = (TextView) errorPanel.findViewById(R.id.error_reason);
            if(reason != null) {
                    errorReason.setText("原因：" + reason);
            }
        } else {
            root.findViewById(R.id.root_normal).setVisibility(View.VISIBLE);
            root.findViewById(R.id.root_error).setVisibility(View.GONE);
        }
    }

    /**
     * Same as the Activity overload, but the IDs are looked up inside the given view.
     */
    public static void switchState(View root, boolean hasError, String reason) {
        if(hasError) {
            root.findViewById(R.id.root_normal).setVisibility(View.GONE);
            View errorPanel = root.findViewById(R.id.root_error);
            errorPanel.setVisibility(View.VISIBLE);
            TextView errorReason = (TextView) errorPanel.findViewById(R.id.error_reason);
            if(reason != null) {
                errorReason.setText("原因："+reason);
            }
        } else {
            root.findViewById(R.id.root_normal).setVisibility(View.VISIBLE);
            root.findViewById(R.id.root_error).setVisibility(View.GONE);
        }
    }
}
