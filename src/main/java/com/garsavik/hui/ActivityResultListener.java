package com.garsavik.hui;

import android.content.Intent;

public interface ActivityResultListener {

	public void onActivityResult2(int requestCode, int resultCode, Intent data);
}
