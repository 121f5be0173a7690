/*
 * Stand-in for the emojicon library's Emojicon (rockerhieu), not the library. Here it only holds
 * the emoji's characters, for the stand-in EmojiconsFragment.
 */
package com.rockerhieu.emojicon.emoji;

public class Emojicon {

	private final String emoji;

	public Emojicon(String emoji) {
		this.emoji = emoji;
	}

	public String getEmoji() {
		return emoji;
	}
}
