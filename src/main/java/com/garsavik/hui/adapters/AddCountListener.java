/*
 * Click handler for an order row's add button: it raises the shown count by one, copies the new
 * count into the ShopOrder, refreshes the adapter, and re-enables the reduce button once the count
 * is positive.
 */
package com.garsavik.hui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garsavik.hui.models.ShopOrder;

class AddCountListener implements View.OnClickListener{

    final ShopOrderAdapter adapter;
    private final TextView countView;
    private final ShopOrder order;
    private final Button reduceButton;

    AddCountListener(ShopOrderAdapter adapter,final TextView countView, final ShopOrder order,final Button reduceButton){
        this.adapter = adapter;
        this.countView = countView;
        this.order = order;
        this.reduceButton = reduceButton;
    }

    @Override
    public void onClick(View v) {
        // The count's text is the source of truth here: "1" is parsed, incremented and written
        // back as "2", and the next line then reads that text into the order.
        countView.setText(String.valueOf(Integer.valueOf(countView.getText().toString()).intValue() + 1));
        order.setCount(Integer.valueOf(countView.getText().toString()));
        adapter.notifyDataSetChanged();

        if(Integer.valueOf(countView.getText().toString()).intValue() > 0 && reduceButton.isEnabled() == false){
            reduceButton.setEnabled(true);
        }
    }




}
