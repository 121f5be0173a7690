/*
 * Sets checked to false, so the inherited onClick clears every row's check.
 */
package com.garsavik.hui.activitys;

/**
 * Unchecks every favourite in the list. Only has an effect in edit mode.
 */
class FavouritesUnselectAllClickListener extends FavouritesSelectAllClickListener {

	FavouritesUnselectAllClickListener(FavouritesActivity activity) {
		super(activity, false);
	}
}
