/*
 * Turns a click on any view into a call to the given ActionCallback; the retry error panel uses
 * it.
 */
package com.garsavik.hui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    private final ActionCallback callback;

    RetryClickListener(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        this.callback.onAction();
    }
}
