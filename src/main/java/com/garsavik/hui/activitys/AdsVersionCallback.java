/*
 * Handles the reply to HomeActivity's ads version check. The reply's version is compared with the
 * one stored through App. When the reply's version is higher, the stored version is replaced and
 * up to three image URLs are passed to ImageLoader with the activity's imageLoadingListener, which
 * receives the bitmaps asynchronously. The finish, failure and error callbacks do nothing, so a
 * failed check leaves the stored version and the images as they were.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.App;
import com.garsavik.hui.HttpResultListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Compares the server's ads image version with the stored one and starts image downloads when the
 * server's is newer.
 */
class AdsVersionCallback implements HttpResultListener {
    
    final HomeActivity activity;
    
    AdsVersionCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(String result) {
    	
    	try {
            JSONObject json = new JSONObject(result);
            
            // On a newer ads image version, download the listed images.
            if (json.has("version")) {
            	// Example: with 2 stored, a reply version of 3 saves 3 and starts the downloads. A
            	// reply version of 2 or lower changes nothing.
            	int asssetsVersion = json.getInt("version");
            	// The new version is saved before any download starts. A failed download is
            	// therefore not retried until the server version rises again.
            	if (asssetsVersion > App.getAdsImageVersion(activity)) {
            		// Save the new version code.
            		App.saveAdsImageVersion(activity, asssetsVersion);
            		
            		// Keys "1" to "3" hold up to three image URLs, and a missing key is skipped.
            		// The listener assigns slots in completion order, not key order.
            		if (json.has("1")) {
                		// has() was checked first, so this does not throw for a missing key; a
                		// non-string value is returned in its string form.
                		String imageUrl = json.getString("1");
                		// The loading listener saves the downloaded image.
            			ImageLoader.getInstance().loadImage(
            					imageUrl, 
            					activity.imageLoadingListener);
                	}
                	if (json.has("2")) {
                		String imageUrl = json.getString("2");
            			ImageLoader.getInstance().loadImage(
            					imageUrl, 
            					activity.imageLoadingListener);
                		
                	}
                	if (json.has("3")) {
                		String imageUrl = json.getString("3");
            			ImageLoader.getInstance().loadImage(
            					imageUrl, 
            					activity.imageLoadingListener);  
            			
                	}
            	}
            }
        } catch (JSONException e) {
            // Malformed JSON or a non-integer version is only logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String result) {
    }

    @Override
    public void onError(String result) {
        
    }

}
