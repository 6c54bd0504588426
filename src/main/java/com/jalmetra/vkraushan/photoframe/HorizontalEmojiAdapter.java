/*
 * Feeds the emoji panel's RecyclerView one bare ImageView per drawable in horizontalList and
 * passes taps to the open FrameView through its static frameview field. The position handed on is
 * an index into this same array, so reordering the array changes which emoji a tap means on both
 * sides.
 */
package com.jalmetra.vkraushan.photoframe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vkraushan.photoframe.R;

/**
 * The emoji panel's items, one a drawable of horizontalList. Tapping item i hands i to
 * FrameView.ClickOnEmoji, which looks the emoji up in the same list.
 */
public class HorizontalEmojiAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public int[] horizontalList = { R.drawable.emoji1, R.drawable.emoji2,
			R.drawable.emoji3, R.drawable.emoji4 };

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough; the
		// ImageView itself holds everything that gets bound.
		return new RecyclerView.ViewHolder(new ImageView(parent.getContext())) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		((ImageView) holder.itemView).setImageResource(horizontalList[position]);
		// position is captured at bind time, and a recycled view gets a fresh listener on its next
		// bind; FrameView.frameview must be non-null when the tap arrives.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FrameView.frameview.ClickOnEmoji(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return horizontalList.length;
	}
}
