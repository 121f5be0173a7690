/*
 * Click handler for an order row's reduce button: it lowers the shown count by one, copies it into
 * the ShopOrder, never goes below 1, and disables the reduce button once the count reaches 1.
 */
package com.garsavik.hui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garsavik.hui.models.ShopOrder;

class ReduceCountListener implements View.OnClickListener{

    final ShopOrderAdapter adapter;
    private final TextView countView;
    private final ShopOrder order;
    private final Button button;

    ReduceCountListener(ShopOrderAdapter adapter,final TextView countView, final ShopOrder order,final Button button){
        this.adapter = adapter;
        this.countView = countView;
        this.order = order;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Counts of 1 or less are left unchanged; e.g. 2 becomes 1 and the button is then
        // disabled, while a click at 1 does nothing.
        if(Integer.valueOf(countView.getText().toString()).intValue() >= 2){
            countView.setText(String.valueOf(Integer.valueOf(countView.getText().toString()).intValue() - 1));
            order.setCount(Integer.valueOf(countView.getText().toString()));
            adapter.notifyDataSetChanged();

            if(Integer.valueOf(countView.getText().toString()).intValue() == 1){
                button.setEnabled(false);
            }
        }
    }

}
