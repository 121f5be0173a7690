/*
 * Click handler for a shop image: it records the image as the adapter's selected image and, unless
 * the image is flagged as already shown, asks the image loader again to display that shop's image
 * URL, found through the image's index.
 */
package com.garsavik.hui.adapters;

import android.view.View;

import com.garsavik.hui.controls.IndexImageView;

class ShopImageClickListener implements View.OnClickListener {
    final ShopListAdapter shopListAdapter;

    ShopImageClickListener(ShopListAdapter shopListAdapter) {
        this.shopListAdapter = shopListAdapter;
    }

    @Override
    public void onClick(View v) {
        shopListAdapter.selectedImage = (IndexImageView)v;

        if(shopListAdapter.selectedImage.isFlagged() == false){
            shopListAdapter.imageLoader.displayImage(shopListAdapter.shops.get(((IndexImageView)v).getIndex()).getImageUrl(),(IndexImageView)v, shopListAdapter.displayOptions, shopListAdapter.imageLoadingListener);
        }
    }
}
