/*
 * Wraps a header row whose whole view is clickable and passes each click to a no-argument
 * callback. ContactsTabAdapter uses it for its new-group and invite-friends rows.
 */
package io.tallatix.app.ui.contact;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ActionHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final ActionHeaderViewHolder.HeaderClickListener listener;

    public interface HeaderClickListener {
        void onHeaderClicked();
    }

    public ActionHeaderViewHolder(View itemView, HeaderClickListener listener) {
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
