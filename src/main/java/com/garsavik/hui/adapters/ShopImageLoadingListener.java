/*
 * Image loader callback for shop images. The first time a URL loads with a bitmap, it fades the
 * image in, records the URL and flags the IndexImageView. It then copies the cached image file's
 * bytes into the matching ShopBriefInfo row in the database, which ShopListAdapter decodes when it
 * cannot download. Later loads of the same URL do nothing here.
 */
package com.garsavik.hui.adapters;

import android.graphics.Bitmap;
import android.view.View;

import com.garsavik.hui.AppUtils;
import com.garsavik.hui.controls.IndexImageView;
import com.garsavik.hui.dataaccess.DatabaseHelper;
import com.garsavik.hui.models.ShopBriefInfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ShopImageLoadingListener extends SimpleImageLoadingListener {
    /**
     * Static and synchronized, so every listener instance shares one record of the URLs already
     * shown, for the life of the process.
     */
    public static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());
    InputStream imageStream;
    ShopBriefInfo shop;

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {

        if(loadedImage!=null){
            boolean firstDisplay = !displayedUrls.contains(imageUri);

            IndexImageView imageView = (IndexImageView)view;
            if(firstDisplay){
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedUrls.add(imageUri);
                imageView.setFlagged(true);

                // The disc cache file for this URL; it exists only with disc caching, which
                // ShopListAdapter's display options turn on.
                File image = ImageLoader.getInstance().getDiscCache().get(imageUri);

                if(image.exists()){

                    try {
                        Dao<ShopBriefInfo, Integer> briefDao = OpenHelperManager.getHelper(view.getContext(), DatabaseHelper.class).getShopBriefDao();
                        // The row is matched by the view's key, which ShopListAdapter sets to the
                        // shop id; only the first match is updated.
                        List<ShopBriefInfo> shops = briefDao.queryForEq("shopId", imageView.getKey());


                        if(shops.size() > 0){
                            shop = shops.get(0);
                            // The inner finally closes the stream even when reading fails.
                            imageStream = new FileInputStream(image);
                            try {
                                shop.setImageData(AppUtils.readAllBytes(imageStream));
                            } finally {
                                imageStream.close();
                            }
                            briefDao.update(shop);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    catch(IOException ioe){
                    }
                    finally {
                        // The helper is released on every path, including after an I/O error,
                        // which skips the database update.
                        OpenHelperManager.releaseHelper();
                    }
                }
            }
        }
    }
}
