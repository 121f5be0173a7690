/*
 * List adapter for ShopBriefInfo rows that carry a remotely loaded image. For each row it decides
 * where the image comes from. With no usable network, or when the app limits images to wifi and
 * wifi is off, it decodes the bytes stored in the shop record or shows a placeholder. Otherwise it
 * hands the URL to the image loader, whose listener stores the downloaded bytes for later offline
 * use. Its package-private fields are shared with ShopImageClickListener, which reloads an image
 * on tap.
 */
package com.garsavik.hui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garsavik.hui.App;
import com.garsavik.hui.AppUtils;
import com.garsavik.hui.R;
import com.garsavik.hui.controls.IndexImageView;
import com.garsavik.hui.models.ShopBriefInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private Activity activity;
    private Context context;
    /**
     * Package-visible so the click listener can find a shop's URL by the image's index.
     */
    List<ShopBriefInfo> shops;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    ShopImageLoadingListener imageLoadingListener;
    /**
     * Written by ShopImageClickListener with the image tapped last.
     */
    IndexImageView selectedImage;
    /**
     * One listener serves every row; it finds the shop through the clicked view's index.
     */
    ShopImageClickListener imageClickListener = new ShopImageClickListener(this);

    public ShopListAdapter(Context context, Activity activity, ImageLoader imageLoader){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.activity = activity;
        shops = new ArrayList<ShopBriefInfo>();

        this.imageLoader  = imageLoader;

        // While loading, list_img_none is shown; a missing URL or a failed load shows no_image.
        // Images are cached in memory and on disc, and ShopImageLoadingListener reads the disc
        // copy into the database.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.list_img_none)
                .showImageForEmptyUri(R.drawable.no_image)
                .showImageOnFail(R.drawable.no_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();

        imageLoadingListener = new ShopImageLoadingListener();
    }

    /**
     * Keeps the given list itself; appendShops then adds to that same list.
     */
    public void setShops(List<ShopBriefInfo> shops){
        this.shops = shops;
        notifyDataSetChanged();
    }

    public void appendShops(List<ShopBriefInfo> shops){
        for(int i = 0;i<shops.size();i++){
            this.shops.add(shops.get(i));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        return shops.size();
    }

    @Override
    public Object getItem(int position){
        return shops.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ShopListViewHolder holder = null;

        if(convertView == null){
            holder = new ShopListViewHolder();
            convertView = inflater.inflate(R.layout.shop_list_item, parent,false);
            holder.image = (IndexImageView)convertView.findViewById(R.id.shop_list_item_img);
            // The click listener is attached only when the row is inflated; recycled rows keep it.
            holder.image.setOnClickListener(imageClickListener);
            holder.vipImage = (ImageView)convertView.findViewById(R.id.shop_list_item_isVIP_img);
            holder.bookImage = (ImageView)convertView.findViewById(R.id.shop_list_item_support_book_img);
            holder.name = (TextView)convertView.findViewById(R.id.shop_list_item_name);
            holder.ratingBar = (RatingBar)convertView.findViewById(R.id.shop_list_item_star);
            holder.statement = (TextView)convertView.findViewById(R.id.shop_list_item_statement);
            holder.address = (TextView)convertView.findViewById(R.id.shop_list_item_addr);

            convertView.setTag(holder);
        }else{
            holder = (ShopListViewHolder)convertView.getTag();
        }

        ShopBriefInfo info = shops.get(position);

        if(holder.image != null){
            //********下载图片**********//
            holder.image.setIndex(position);
            // Index and key are set before any load because both listeners read them: the index
            // picks the shop from the list, and the key matches the database row.
            holder.image.setKey(info.getShopId());
            // A recycled view may carry the flag of the previous shop's image.
            holder.image.setFlagged(false);

            NetworkInfo networkInfo;
            try {
                // getActiveNetworkInfo gives null when no network is active, and that case is
                // handled like an unavailable network.
                networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

                if(networkInfo == null ||!networkInfo.isAvailable()){
                    if(info.getImageData() != null){
                        Bitmap bitmap = BitmapFactory.decodeByteArray(info.getImageData(), 0,info.getImageData().length);
                        holder.image.setImageBitmap(bitmap);
                    }else{
                        holder.image.setImageResource(R.drawable.no_image);
                    }
                }
                else{

                    // The network is up, but the app setting limits downloads to wifi and wifi is
                    // off, so the stored bytes are used as in the offline case.
                    if(App.isShowImageInWifi(context) && !AppUtils.isWifiConnected(context)){

                        if(info.getImageData() != null){
                            Bitmap bitmap = BitmapFactory.decodeByteArray(info.getImageData(), 0,info.getImageData().length);
                            holder.image.setImageBitmap(bitmap);
                        }else{
                            holder.image.setImageResource(R.drawable.no_image);
                        }
                    }
                    else{

                        // The URL is looked up through the view's index, which equals position as
                        // set above.
                        imageLoader.displayImage(shops.get(holder.image.getIndex()).getImageUrl(),holder.image, displayOptions,imageLoadingListener );
                    }

                }

            } catch (Exception e) {
                // A failure here is printed and does not stop the text fields below from being
                // filled.
                e.printStackTrace();
            }

        }

            // The VIP and booking icons and the address are cleared in the else branches because a
            // recycled row may still show them.
            if(info.isVIP()){
                holder.vipImage.setImageResource(R.drawable.ic_is_vip);
            }
            else{
                holder.vipImage.setImageBitmap(null);
            }

            if(info.isSupportBook()){
                holder.bookImage.setImageResource(R.drawable.ic_support_book);
            }
            else
            {
                holder.bookImage.setImageBitmap(null);
            }

            holder.name.setText(info.getShopName());
            holder.ratingBar.setRating(info.getStar());
            holder.statement.setText(info.getOffersStatement());
            if(info.getAddress() != null){
                holder.address.setText(info.getAddress().toString());
            }
            else{
                holder.address.setText("");
            }



        return convertView;
    }

}
