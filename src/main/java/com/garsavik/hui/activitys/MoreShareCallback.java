/*
 * Adds no behaviour; it only narrows the constructor to a MoreActivity.
 */
package com.garsavik.hui.activitys;

/**
 * Share outcome for the app share on the more screen; the same toasts as ShareCallback.
 */
class MoreShareCallback extends ShareCallback {

	MoreShareCallback(MoreActivity activity) {
		super(activity);
	}

}
