/*
 * Binds an outgoing location message row. The chatkit location holder draws the preview, and this
 * class adds a delivery tick that follows the message status, plus the lifespan indicator. When
 * the upload failed, tapping the tick opens the upload error dialog.
 */
package io.tallatix.app.ui.messages;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.stfalcon.chatkit.messages.MessageHolders;

import io.tallatix.app.R;
import io.tallatix.app.components.CustomViewLifespan;
import io.tallatix.app.db.entity.Message;
import io.tallatix.app.utils.AppUtils;

public class CustomOutcomingLocationMessageViewHolder extends MessageHolders.OutcomingLocationMessageViewHolder<Message> implements View.OnClickListener {

    private final ImageView mCocheIV;
    private final CustomViewLifespan mMsgLifeSpan;



    public CustomOutcomingLocationMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        mCocheIV = itemView.findViewById(R.id.coche_iv);
        mMsgLifeSpan = itemView.findViewById(R.id.msg_life_span);
    }

    @Override
    public void onClick(View v) {
        AppUtils.showUploadErrorDialog(itemView.getContext());
    }

    @Override
    protected Object getPayloadForImageLoader(Message message) {
        // Passes the image loader a fixed pair of 100 and 100 for every message, whatever the
        // message holds.
        return new Pair<>(100, 100);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);

        time.setText(time.getText());

        // Statuses other than SENT, RECEIVED and READ, unknown ones included, show the pending
        // tick.
        switch (message.getStatus()) {
            case "SENT":
                mCocheIV.setImageDrawable(itemView.getResources().getDrawable(R.drawable.chat_ack_sent));
                break;
            case "RECEIVED":
                mCocheIV.setImageDrawable(itemView.getResources().getDrawable(R.drawable.chat_ack_delivered));
                break;
            case "READ":
                mCocheIV.setImageDrawable(itemView.getResources().getDrawable(R.drawable.chat_ack_read));
                break;
            default:
                mCocheIV.setImageDrawable(itemView.getResources().getDrawable(R.drawable.chat_ack_pending));
                break;
        }
        mMsgLifeSpan.setDeleteMode(message.getFireDeleteAnimation(),true);
        // Set or cleared on each bind, so a recycled row from a failed upload does not keep its
        // error tap after it is bound to a sent message.
        mCocheIV.setOnClickListener(message.isUploadError() ? this : null);
    }

}
