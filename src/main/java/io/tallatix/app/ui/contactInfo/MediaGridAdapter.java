/*
 * Shows media messages as a grid of square thumbnails, marks videos with a play icon and a
 * duration, and sends taps to a MediaClickListener chosen by message type. setMessages swaps in
 * the list that binding and clicks read by position.
 */
package io.tallatix.app.ui.contactInfo;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.tallatix.app.R;
import io.tallatix.app.db.entity.Message;
import io.tallatix.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.MediaViewHolder> {

	private MediaClickListener listener;
	/**
	 * Starts empty, so getItemCount is 0 before setMessages is called.
	 */
	private List<Message> messages = new ArrayList<>();
	private final DisplayMetrics displayMetrics;

	public MediaGridAdapter(DisplayMetrics displayMetrics, MediaClickListener listener) {
		this.listener = listener;
		this.displayMetrics = displayMetrics;
	}

	@Override
	public int getItemCount() {
		return messages.size();
	}

	@Override
	public void onBindViewHolder(MediaViewHolder holder, int position) {
		// Each cell is a square one third of the screen width, so three fit per row; a 1080 pixel
		// wide screen gives 360 by 360 cells.
		holder.thumbView.getLayoutParams().width = displayMetrics.widthPixels / 3;
		holder.thumbView.getLayoutParams().height = displayMetrics.widthPixels / 3;
		// Blank thumbnail URLs are never passed to Picasso; the cell is cleared instead.
		if (AppUtils.isNotBlank(messages.get(position).getMediaThumbnailUrl())) {
			Picasso.get()
					.load(messages.get(position).getMediaThumbnailUrl())
					.into(holder.thumbView);
		} else {
			// Cancelling stops an earlier load for this recycled cell from finishing into it after
			// it is cleared.
			Picasso.get().cancelRequest(holder.thumbView);
			holder.thumbView.setImageDrawable(null);
		}
		// Any type other than VIDEO hides the play icon and duration, which also resets cells
		// recycled from a video.
		if(messages.get(position).getMessageType().equals("VIDEO")) {
			holder.playIcon.setVisibility(View.VISIBLE);
			holder.durationView.setVisibility(View.VISIBLE);
			holder.durationView.setText(AppUtils.formatDuration(messages.get(position).getDurationMili()));
		} else {
			holder.playIcon.setVisibility(View.GONE);
			holder.durationView.setVisibility(View.GONE);
		}
	}

	@Override
	public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_grid, parent, false);
		return new MediaViewHolder(view);
	}

	interface MediaClickListener {
		void onMediaClick(String url);
		void onVideoClick(Message message);
	}

	public void setMessages(List<Message> messages) {
		// The given list itself is kept, not a copy, and the whole grid is redrawn.
		this.messages = messages;
		notifyDataSetChanged();
	}

	class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		ImageView thumbView;
		ImageView playIcon;
		TextView durationView;

		public MediaViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			thumbView = itemView.findViewById(R.id.media_iv);
			playIcon = itemView.findViewById(R.id.media_play_iv);
			durationView = itemView.findViewById(R.id.media_video_duration_tv);
		}

		@Override
		public void onClick(View v) {
			// Taps while the holder has no position, such as during a layout change, are ignored.
			if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
			if(messages.get(getAdapterPosition()).getMessageType().equals("VIDEO")) {
				listener.onVideoClick(messages.get(getAdapterPosition()));
			} else if(messages.get(getAdapterPosition()).getMessageType().equals("IMAGE")) {
				listener.onMediaClick(messages.get(getAdapterPosition()).getMediaThumbnailUrl());
			} else if(messages.get(getAdapterPosition()).getMessageType().equals("LOCATION")){
				listener.onMediaClick(messages.get(getAdapterPosition()).getImageForDisplay());
			}
		}
	}
}
