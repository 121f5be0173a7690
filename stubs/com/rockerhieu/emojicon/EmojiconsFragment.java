/*
 * Stand-in for the emojicon library's EmojiconsFragment (rockerhieu), not the library. Here its
 * view, built in code, is a small grid of emoji plus a backspace key. A tapped emoji goes to the
 * hosting activity's EmojiconGridFragment.OnEmojiconClickedListener, the backspace key to its
 * OnEmojiconBackspaceClickedListener. input and backspace edit an EditText at its cursor.
 *
 * It extends support-v4's Fragment, as the library does: the hosting activity is a support
 * FragmentActivity, whose fragment manager inflates the static <fragment> tag. The app uses no
 * fragment member of this class.
 */
package com.rockerhieu.emojicon;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconsFragment extends Fragment {

	/** The emoji on offer, as code points. */
	private static final int[] EMOJI = { 0x1F600, 0x1F601, 0x1F602, 0x1F603,
			0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B, 0x1F60D,
			0x1F618, 0x1F61C, 0x1F60E, 0x1F60F, 0x1F612, 0x1F61E, 0x1F622,
			0x1F62D, 0x1F621 };
	private static final String BACKSPACE_LABEL = "\u232B";
	private static final int COLUMNS = 7;
	private static final float KEY_TEXT_SIZE_SP = 24f;

	public interface OnEmojiconBackspaceClickedListener {
		void onEmojiconBackspaceClicked(View v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout grid = new LinearLayout(inflater.getContext());
		grid.setOrientation(LinearLayout.VERTICAL);

		View.OnClickListener keyListener = new KeyClickListener();
		LinearLayout row = null;
		for (int i = 0; i <= EMOJI.length; i++) {
			if (i % COLUMNS == 0) {
				row = new LinearLayout(inflater.getContext());
				row.setOrientation(LinearLayout.HORIZONTAL);
				grid.addView(row, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			TextView key = new TextView(inflater.getContext());
			key.setGravity(Gravity.CENTER);
			key.setTextSize(TypedValue.COMPLEX_UNIT_SP, KEY_TEXT_SIZE_SP);
			key.setClickable(true);
			if (i < EMOJI.length) {
				Emojicon emojicon = new Emojicon(new String(
						Character.toChars(EMOJI[i])));
				key.setText(emojicon.getEmoji());
				key.setTag(emojicon);
			} else {
				key.setText(BACKSPACE_LABEL);
			}
			// Every key acts once per click here, whereas the library's backspace key keeps
			// deleting while it is held down.
			key.setOnClickListener(keyListener);
			row.addView(key, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		return grid;
	}

	/** An emoji key carries its Emojicon as tag; the backspace key has none. */
	private class KeyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Activity activity = getActivity();
			Object tag = v.getTag();
			if (tag instanceof Emojicon) {
				if (activity instanceof EmojiconGridFragment.OnEmojiconClickedListener) {
					((EmojiconGridFragment.OnEmojiconClickedListener) activity)
							.onEmojiconClicked((Emojicon) tag);
				}
			} else if (activity instanceof OnEmojiconBackspaceClickedListener) {
				((OnEmojiconBackspaceClickedListener) activity)
						.onEmojiconBackspaceClicked(v);
			}
		}
	}

	/**
	 * Puts the emoji at the cursor, replacing the selection if there is one.
	 */
	public static void input(EditText editText, Emojicon emojicon) {
		if (editText == null || emojicon == null) {
			return;
		}
		String emoji = emojicon.getEmoji();
		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();
		if (start < 0) {
			editText.append(emoji);
		} else {
			editText.getText().replace(Math.min(start, end),
					Math.max(start, end), emoji, 0, emoji.length());
		}
	}

	/**
	 * Deletes the selection, or else the one character (code point) before the cursor.
	 */
	public static void backspace(EditText editText) {
		// Here a null EditText is ignored and the text is edited directly, whereas the library's
		// backspace dispatches a KEYCODE_DEL key event to the EditText, so key listeners on it see
		// nothing here.
		if (editText == null) {
			return;
		}
		Editable text = editText.getText();
		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();
		if (start < 0) {
			return;
		}
		if (start != end) {
			text.delete(Math.min(start, end), Math.max(start, end));
		} else if (start > 0) {
			text.delete(Character.offsetByCodePoints(text, start, -1), start);
		}
	}
}
