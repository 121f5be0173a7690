/*
 * Shows sample orders from SampleOrderData in a list with a submit button in its footer. onCreate
 * binds the views before loadOrders hands the orders to the adapter. The edit and submit buttons
 * share one click listener, and analytics get pause and resume calls.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.garsavik.hui.R;
import com.garsavik.hui.adapters.ShopOrderAdapter;
import com.garsavik.hui.api.SampleOrderData;
import com.umeng.analytics.MobclickAgent;

public class ShopOrdersActivity extends Activity {
	
	ListView ordersList;
	Button editButton;
	Button submitButton;
	ShopOrderAdapter ordersAdapter;
	
	private void bindViews(){
		editButton = (Button) findViewById(R.id.shop_orders_edit_btn);
		editButton.setOnClickListener(clickListener);
		
		ordersAdapter = new ShopOrderAdapter(this, this);
		ordersList = (ListView) findViewById(R.id.shop_orders_list);
		
		View footer = LayoutInflater.from(this).inflate(R.layout.shop_order_list_footer, null);
		// The footer is added before setAdapter, as older ListView versions require.
		ordersList.addFooterView(footer);
		ordersList.setAdapter(ordersAdapter);
		
		// The submit button lives in the footer, so it is found there rather than in the activity
		// layout.
		submitButton = (Button) footer.findViewById(R.id.shop_orders_submit_btn);
		submitButton.setOnClickListener(clickListener);
	}
	
	private void loadOrders(){
		ordersAdapter.setOrders(SampleOrderData.getSampleOrders());
	}
	
	public void activity_back(View view) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_orders);
        
        bindViews();
        loadOrders();
    }
    
    @Override
    public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
    }

    /**
     * Created at construction, before bindViews attaches it to both buttons.
     */
    View.OnClickListener clickListener = new ShopOrdersClickListener(this);
}
