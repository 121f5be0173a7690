/*
 * List adapter for ShopOrder rows, each showing the goods and shop name with a count that add and
 * reduce buttons change in place. The buttons' listeners edit the count text and the order object
 * directly, then ask this adapter to refresh. setOrders replaces the whole list.
 */
package com.garsavik.hui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garsavik.hui.R;
import com.garsavik.hui.models.ShopOrder;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    private Context context;
    private List<ShopOrder> orders;
    /**
     * Holder of the row built or recycled most recently; every getView call overwrites it, so it
     * is only meaningful within that call.
     */
    ShopOrderViewHolder holder;

    public ShopOrderAdapter(Context context, Activity activity){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.activity = activity;
        orders = new ArrayList<ShopOrder>();
    }

    public void setOrders(List<ShopOrder> orders){
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        return orders.size();
    }

    @Override
    public Object getItem(int position){
        return orders.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            holder = new ShopOrderViewHolder();
            convertView = inflater.inflate(R.layout.shop_order_list_item, parent,false);
            holder.goodsName = (TextView)convertView.findViewById(R.id.shop_order_list_item_goodsname);
            holder.shopName = (TextView)convertView.findViewById(R.id.shop_order_list_item_shopname);
            holder.addButton = (Button)convertView.findViewById(R.id.shop_order_list_item_addnum_btn);
            holder.reduceButton = (Button)convertView.findViewById(R.id.shop_order_list_item_reducenum_btn);
            holder.countView = (TextView)convertView.findViewById(R.id.shop_order_list_item_num_edittext);
            convertView.setTag(holder);
        }
        else{
            holder = (ShopOrderViewHolder)convertView.getTag();
        }

        final ShopOrder order = orders.get(position);

        holder.goodsName.setText(order.getGoodsName());
        holder.shopName.setText(order.getShopName());
        // The count text is rebuilt from the order on each call, so the text the listeners parse
        // starts from the order's stored count.
        holder.countView.setText(String.valueOf(order.getCount()));
        final TextView countView = holder.countView;
        final Button reduceButton = holder.reduceButton;

        // New listeners are created on every call and replace those of the recycled row, so each
        // button acts on the order at this position and not on the one the row showed before.
        holder.reduceButton.setOnClickListener(new ReduceCountListener(this,countView,order,reduceButton));
        holder.addButton.setOnClickListener(new AddCountListener(this,countView,order,reduceButton));

        return convertView;
    }
}
