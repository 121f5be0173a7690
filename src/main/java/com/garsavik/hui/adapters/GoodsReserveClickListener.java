/*
 * Handles a click on a goods row's reserve button by reading and writing the shared fields of
 * ShopDetailGoodsListAdapter directly. The click is ignored when no total view is set, and refused
 * once three items are counted. Otherwise it adds the button's price to the shown total, raises
 * the row's reserve count and the adapter's totalCount, refreshes the list and, if a callback is
 * set, starts a fly animation from the button.
 */
package com.garsavik.hui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.garsavik.hui.controls.IndexButton;
import com.garsavik.hui.models.GoodsBriefInfo;

class GoodsReserveClickListener implements View.OnClickListener{

    final ShopDetailGoodsListAdapter adapter;

    GoodsReserveClickListener(ShopDetailGoodsListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        IndexButton btn = (IndexButton) v;
        int index = btn.getIndex();

        int currentNum = 0;

        if(adapter.totalView== null){
            return;
        }

        //单次点击不能超过3份
        if(adapter.totalCount >= 3 ){
            // At the limit, every goods row has reserving switched off, so the refresh below shows
            // the limit across the whole list.
            for (GoodsBriefInfo goodsBriefInfo : adapter.goods) {
                goodsBriefInfo.setIsReserveEnabled(false);
            }

            DialogUtil.showToast(adapter.context, "单人最多点三份哦^_^");
            adapter.notifyDataSetChanged();
            return;
        }

        try {
            // The button text is a price followed by one trailing character, which is cut off
            // before parsing; e.g. 15 plus one unit character gives 15, and with a shown total of
            // 30 the new total is 45.
            int price = Integer.valueOf(btn.getText().toString().substring(0,btn.getText().toString().length() - 1)).intValue();
            adapter.totalPrice = price + Integer.valueOf(adapter.totalView.getText().toString()).intValue();
            adapter.totalView.setText(String.format("%s",adapter.totalPrice));

            currentNum = adapter.goods.get(index).getReserveNum();

            // reserveNums keeps the row's count from before this click, while the goods entry
            // receives the incremented count.
            adapter.reserveNums.put(index, currentNum);
            adapter.goods.get(index).setReserveNum(currentNum + 1);
            adapter.totalCount++;

            // The button's tag holds the count label, which is made visible whenever currentNum is
            // -1 or more, so every non-negative count shows it.
            if(currentNum + 2 >0){
                ((TextView)btn.getTag()).setVisibility(View.VISIBLE);
            }else{
                ((TextView)btn.getTag()).setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();


            //点击一次，显示一份图片动画
            if(adapter.callback != null){
                int[] location = new int[2];
                v.getLocationInWindow(location);

                adapter.imageView = new ImageView(adapter.context);
                adapter.imageView.setImageResource(R.drawable.sign);

                adapter.callback.startFly(adapter.imageView, location);
            }

        } catch (Exception e) {
            // A failure to parse the price or the total, or a bad index, ends the click after
            // printing the trace; any steps already done stay applied.
            e.printStackTrace();
        }

    }
}
