/*
 * Callback through which an implementer receives an activity's request code, result code and
 * returned Intent.
 */
package com.garsavik.hui;

import android.content.Intent;

public interface ActivityResultListener {

	public void onGroupActivityResult(int requestCode, int resultCode, Intent data);
}
