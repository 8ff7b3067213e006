/*
 * Holds the name, status and flag views of one contact row and forwards a tap on the whole row to
 * an ItemClickListener with the row's adapter position; ContactPickerAdapter fills the views and
 * turns that position into a selection change.
 */
package io.tallatix.app.ui.contact;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.tallatix.app.R;
import io.tallatix.app.components.CircleFlagImageView;

public class SelectableContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	/**
	 * Package-private so the adapter in this package can bind them directly.
	 */
	final TextView nameText;
	final TextView statusText;
	final CircleFlagImageView flagView;
	private final ItemClickListener clickListener;

	public SelectableContactViewHolder (View v, ItemClickListener clickListener) {
		super(v);
		this.nameText = v.findViewById(R.id.contact_name_tv);
		this.statusText = v.findViewById(R.id.contact_status_tv);
		this.flagView = v.findViewById(R.id.contact_cfiv);
		this.clickListener = clickListener;
		v.setOnClickListener(this);
	}

	public interface ItemClickListener {
		void onItemClick(View v, int position);
	}

	@Override
	public void onClick(final View view) {
		// Passes the adapter position, which counts header rows in ContactPickerAdapter.
		// getAdapterPosition gives RecyclerView.NO_POSITION while the holder has no current
		// position.
		if(clickListener != null) clickListener.onItemClick(view, getAdapterPosition());
	}
}
