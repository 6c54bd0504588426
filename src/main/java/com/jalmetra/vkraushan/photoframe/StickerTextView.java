/*
 * A text sticker: StickerView with a 30sp TextView as its content; text, colour and face are set
 * on that view, and deleting it clears its tv_sticker slot.
 */
package com.jalmetra.vkraushan.photoframe;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class StickerTextView extends StickerView {
	public StickerTextView(Context context, int slot) {
		super(context, slot, new TextView(context));
		((TextView) content).setTextSize(30);
	}

	public void setText(String text) {
		((TextView) content).setText(text);
	}

	public void setTextColor(int color) {
		((TextView) content).setTextColor(color);
	}

	/** A null face keeps the default one. */
	public void Typeface(Typeface face) {
		((TextView) content).setTypeface(face);
	}

	@Override
	protected void freeSlot() {
		// Clearing the slot lets the next entered text reuse it; StickerTest expects a new sticker
		// in tv_sticker[0] after deleting the old one.
		FrameView.frameview.tv_sticker[slot] = null;
	}
}
