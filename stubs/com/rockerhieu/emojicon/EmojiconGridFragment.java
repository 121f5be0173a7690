/*
 * Stand-in for the emojicon library's EmojiconGridFragment (rockerhieu), not the library. The app
 * only uses its listener interface, so here that is all it holds; the emoji grid itself is built
 * by the stand-in EmojiconsFragment.
 */
package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emojicon;

public final class EmojiconGridFragment {

	/**
	 * Nothing can create one here because the constructor is private, whereas the library's class
	 * is a support Fragment that shows a grid of emoji.
	 */
	private EmojiconGridFragment() {
	}

	public interface OnEmojiconClickedListener {
		void onEmojiconClicked(Emojicon emojicon);
	}
}
