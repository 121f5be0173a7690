/*
 * Checks two core behaviours. Failed HTTP requests must not tie up the shared client, and
 * ImagePicker must keep the current image when a pick is cancelled or cannot be stored.
 */
package com.garsavik.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.garsavik.hui.api.ApiEndpoints;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The app core: HttpUtils against the server replacement, and ImagePicker's results. */
public class CoreTest extends AppTestBase {

	@Test
	public void requestsAnsweredWithAnErrorStatusLeaveThePoolFree() {
		// Swapping the file name gives a path the server answers with 404.
		String missing = ApiEndpoints.getApkDownloadUrl().replace("app.apk", "none.apk");
		for (int i = 0; i < 3; i++) {
			try {
				// postFormPairs reports the status by throwing a RuntimeException, so returning a
				// value would fail the test.
				HttpUtils.postFormPairs(missing);
				throw new AssertionError("a 404 gave a result");
			} catch (RuntimeException e) {
				assertEquals("请求失败，http返回404", e.getMessage());
			}
		}
		for (int i = 0; i < 3; i++) {
			// postMultipart reports the same failure as null instead of an exception.
			assertNull(HttpUtils.postMultipart(missing, new HashMap<String, String>(), null));
		}
		// A real request still succeeds after six failed ones, which shows the error responses did
		// not keep hold of connections.
		assertTrue(HttpUtils.postFormPairs(ApiEndpoints.getSchoolListUrl()).contains("西电新校区"));
	}

	@Test
	public void aCancelledOrUnstorablePickKeepsTheImage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView imageView = new ImageView(activity);
		imageView.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		ImagePicker picker = new ImagePicker(activity, imageView, null);

		// The camera and the crop screen cancelled.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Cancelled results for requests 1 and 2 must start nothing and keep the bitmap set above.
		picker.onActivityResult(1, Activity.RESULT_CANCELED, null);
		picker.onActivityResult(2, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNotNull(imageView.getDrawable());

		// A gallery pick with no storage card for the cropped copy.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Request 0 with a content URI is a gallery pick. With storage unmounted, the picker shows
		// a toast instead of starting the crop.
		picker.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		assertEquals("未找到存储卡，无法存储照片！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
