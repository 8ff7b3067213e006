/*
 * Wraps the new-contact header row. A click anywhere on it calls a no-argument callback, which
 * ContactsTabAdapter routes to its listener's onNewContactClicked.
 */
package io.tallatix.app.ui.contact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NewContactHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final HeaderClickListener listener;

    public interface HeaderClickListener {
        void onHeaderClicked();
    }

    public NewContactHeaderViewHolder(View itemView, HeaderClickListener listener) {
        super(itemView);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With a null listener, clicks on the row have no effect.
        if (listener != null) {
            listener.onHeaderClicked();
        }
    }
}
