/*
 * Click listener that only closes the given AlertDialogUtil dialog; DialogUtil uses it for the
 * cancel button of its confirmation dialogs.
 */
package com.garsavik.hui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    private final AlertDialogUtil dialogUtil;

    DismissClickListener(AlertDialogUtil dialogUtil) {
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View view) {
        dialogUtil.dismiss();
    }

}
