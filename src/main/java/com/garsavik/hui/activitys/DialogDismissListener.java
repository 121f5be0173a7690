/*
 * Closes the dialog whose button was pressed. This is all the No button of the call-the-shop
 * confirmation does.
 */
package com.garsavik.hui.activitys;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{
    
    final GoodsDetailsClickListener clickHandler;
    
    DialogDismissListener(GoodsDetailsClickListener handler) {
        this.clickHandler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
