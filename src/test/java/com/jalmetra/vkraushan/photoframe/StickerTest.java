/*
 * Drives text and emoji stickers through FrameView's buttons and panels: colour and face carried
 * from the entry field to the sticker, blank entries refused, a cap of five stickers per kind, an
 * emoji tap turning into a sticker, and a sticker showing its controls, moving by a drag and
 * freeing its slot when deleted.
 */
package com.jalmetra.vkraushan.photoframe;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vkraushan.photoframe.R;

import org.junit.Test;

public class StickerTest extends AppTestBase {
	private FrameView frame = openFrame();
	/**
	 * The field text is typed into before textEnter is tapped.
	 */
	private EditText field = frame.findViewById(R.id.edit_text);

	private void enter(String text) {
		field.setText(text);
		frame.findViewById(R.id.textEnter).performClick();
	}

	@Test
	public void textStickerTakesTextColourAndFace() {
		frame.findViewById(R.id.text).performClick();
		assertEquals(View.VISIBLE, frame.rl_text.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		View palette = ((ViewGroup) frame.findViewById(R.id.Selficolorpicker)).getChildAt(0);
		// x at 2.5/8 of the width falls in the middle of band 2, which is RED.
		touch(palette, ACTION_DOWN, palette.getWidth() * 2.5f / 8, 5);
		assertEquals(Color.RED, field.getCurrentTextColor());
		frame.findViewById(R.id.Chewy).performClick();
		assertEquals(((TextView) frame.findViewById(R.id.Chewy)).getTypeface(), field.getTypeface());
		// A blank entry is expected to add nothing and keep the text panel open.
		enter(" ");
		assertEquals(View.VISIBLE, frame.rl_text.getVisibility());
		enter("Hello");
		TextView sticker = (TextView) frame.tv_sticker[0].content;
		assertEquals("Hello", sticker.getText().toString());
		assertEquals(Color.RED, sticker.getCurrentTextColor());
		assertEquals(field.getTypeface(), sticker.getTypeface());
		assertEquals(frame.canvas, frame.tv_sticker[0].getParent());
		assertEquals(View.GONE, frame.rl_text.getVisibility());
		assertEquals("", field.getText().toString());
		for (int i = 0; i < 5; i++) {
			enter("More");
		}
		// Six entries ("Hello" and five "More") are expected to leave five stickers beside the
		// canvas's two other children.
		assertEquals(2 + 5, frame.canvas.getChildCount());
	}

	@Test
	public void tappedEmojiBecomesASticker() {
		frame.findViewById(R.id.text).performClick();
		frame.findViewById(R.id.emoji).performClick();
		assertEquals(View.GONE, frame.rl_text.getVisibility());
		assertEquals(View.VISIBLE, frame.rl_emoji.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = frame.findViewById(R.id.horizontal_recycler_view_emoji);
		// Adapter position 2 maps to horizontalList[2].
		list.findViewHolderForAdapterPosition(2).itemView.performClick();
		ImageView emoji = (ImageView) frame.iv_sticker[0].content;
		// A fresh adapter, since horizontalList is an instance field with the same values.
		assertEquals(new HorizontalEmojiAdapter().horizontalList[2],
				shadowOf(emoji.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, frame.rl_emoji.getVisibility());
		// Four more taps fill slots 1 to 4, making five emoji.
		for (int i = 1; i < 5; i++) {
			frame.ClickOnEmoji(0);
		}
		frame.findViewById(R.id.emoji).performClick();
		// With every slot in use, the tap is expected to add nothing and leave the panel open.
		frame.ClickOnEmoji(1);
		assertEquals(View.VISIBLE, frame.rl_emoji.getVisibility());
		assertEquals(2 + 5, frame.canvas.getChildCount());
	}

	@Test
	public void stickerShowsControlsMovesAndDeletes() {
		enter("Hello");
		StickerTextView sticker = frame.tv_sticker[0];
		View delete = sticker.getChildAt(1);
		// Hidden first so the touch-down can be seen to show them again.
		sticker.setControlsVisibility(false);
		assertEquals(View.INVISIBLE, delete.getVisibility());
		float x = sticker.getX(), y = sticker.getY();
		// Down at (50,50) then a move to (80,90): raw coordinates equal the given ones, so the
		// sticker should shift by (30,40).
		touch(sticker, ACTION_DOWN, 50, 50);
		assertEquals(View.VISIBLE, delete.getVisibility());
		touch(sticker, ACTION_MOVE, 80, 90);
		assertEquals(x + 30, sticker.getX(), 1e-3);
		assertEquals(y + 40, sticker.getY(), 1e-3);
		delete.performClick();
		assertNull(sticker.getParent());
		// Delete cleared slot 0, so "Again" is expected to land in the same slot.
		assertNull(frame.tv_sticker[0]);
		enter("Again");
		assertEquals("Again", ((TextView) frame.tv_sticker[0].content).getText().toString());
	}
}
