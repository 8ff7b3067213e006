/*
 * Holds the views of one contact row and reports clicks on the whole row, with the adapter
 * position, to an ItemClickListener. ContactsTabAdapter fills these views and switches between the
 * user layout and the invite layout.
 */
package io.tallatix.app.ui.contact;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.tallatix.app.R;
import io.tallatix.app.components.CircleFlagImageView;

public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The adapter shows userLayout for contacts with server data and inviteLayout for the others,
     * hiding whichever is not used.
     */
    final LinearLayout userLayout;
    final FrameLayout inviteLayout;
    final Button inviteButton;
    final TextView nameView;
    final TextView statusView;
    /**
     * callIcon and videoIcon get their contact tag and click listener from the adapter on each
     * bind, not here.
     */
    final ImageView callIcon;
    final ImageView videoIcon;
    final CircleFlagImageView flagView;

    private final ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClicked(View view, int position);
    }

    public ContactViewHolder(View itemView, ItemClickListener listener) {
        super(itemView);

        userLayout = itemView.findViewById(R.id.tallatix_user_ll);
        inviteLayout = itemView.findViewById(R.id.not_tallatix_user_fl);
        inviteButton = itemView.findViewById(R.id.invite_btn);
        nameView = itemView.findViewById(R.id.contact_name_tv);
        statusView = itemView.findViewById(R.id.contact_status_tv);
        callIcon = itemView.findViewById(R.id.phone_iv);
        videoIcon = itemView.findViewById(R.id.videoIV);
        flagView = itemView.findViewById(R.id.contact_cfiv);

        this.listener = listener;

        // Listens on the whole row. The icons and the invite button get their own listeners from
        // the adapter.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while an adapter update is
            // pending, and that value is passed on unchanged.
            listener.onItemClicked(v, getAdapterPosition());
        }
    }
}
