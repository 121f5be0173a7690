/*
 * Wraps a click listener so that, after it runs, the AlertDialogUtil dialog it was given is
 * dismissed.
 */
package com.garsavik.hui;

import android.view.View;

class ConfirmClickListener implements  View.OnClickListener {

    private final AlertDialogUtil dialogUtil;
    private final View.OnClickListener delegate;

    ConfirmClickListener(View.OnClickListener delegate, AlertDialogUtil dialogUtil) {
        this.delegate = delegate;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View view) {
        // The delegate runs before dismiss, so if it throws, the dialog stays open.
        delegate.onClick(view);
        dialogUtil.dismiss();
    }
}
