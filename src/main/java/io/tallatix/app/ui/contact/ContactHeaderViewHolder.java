/*
 * Holds a contact-list section header row, whose text view is looked up once when the holder is
 * built.
 */
package io.tallatix.app.ui.contact;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.tallatix.app.R;

public class ContactHeaderViewHolder extends RecyclerView.ViewHolder {

	final TextView header;

	public ContactHeaderViewHolder(View v) {
		super(v);
		header = v.findViewById(R.id.header_tv);
	}
}
