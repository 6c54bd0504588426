/*
 * An emoji sticker: StickerView with an ImageView as its content; deleting it clears its entry in
 * FrameView's iv_sticker array.
 */
package com.jalmetra.vkraushan.photoframe;

import android.content.Context;
import android.widget.ImageView;

public class StickerImageView extends StickerView {
	public StickerImageView(Context context, int slot) {
		super(context, slot, new ImageView(context));
	}

	public void setImageResource(int resId) {
		((ImageView) content).setImageResource(resId);
	}

	/** Clears the emoji shown; the sticker keeps its slot. */
	public void removeEmoji() {
		((ImageView) content).setImageDrawable(null);
	}

	@Override
	protected void freeSlot() {
		// slot indexes iv_sticker of the activity held in FrameView.frameview, which must be the
		// one this sticker sits on.
		FrameView.frameview.iv_sticker[slot] = null;
	}
}
