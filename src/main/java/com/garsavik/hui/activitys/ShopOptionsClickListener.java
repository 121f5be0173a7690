package com.garsavik.hui.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.garsavik.hui.AlertDialogUtil;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.models.ShopBriefInfo;

/**
 * Handles the option list shown for one shop after a long press.
 */
class ShopOptionsClickListener implements AdapterView.OnItemClickListener {
    
    final HomeActivity activity;
    private final ArrayAdapter adapter; // need to get selection item.
    private final ShopBriefInfo info; // need to delete.
    private final AlertDialogUtil dialog; //need to dismiss.
    
    ShopOptionsClickListener(HomeActivity activity, ArrayAdapter adapter,
            ShopBriefInfo info, AlertDialogUtil dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        // Options 0 and 1 only show their label as a toast. Option 2 adds a home-screen shortcut,
        // option 3 removes the shop from the home list.
        switch (arg2) {
        case 0: 
            DialogUtil.showToast(activity, (String) adapter.getItem(arg2));
            break;
        case 1: 
            DialogUtil.showToast(activity, (String) adapter.getItem(arg2));
            break;
        case 2:
            activity.addShortcut(info);
            break;
        case 3:
            activity.removeItem(info);
            break;
        default:
        }
        // Every choice, including unknown positions, closes the dialog.
        dialog.dismiss();
    }

}
