/*
 * Renders an info or event row in the chat list on top of the chatkit incoming text holder,
 * choosing its look from the message's event code. Missed video and missed voice calls become
 * tappable and show a call icon. An encrypted-chat event shows a lock icon on its own background.
 * Every other code hides the icon and makes the row unclickable and unselected.
 */
package io.tallatix.app.ui.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesListStyle;

import io.tallatix.app.R;
import io.tallatix.app.db.entity.Message;

public class CustomInfoTextMessageViewHolder extends MessageHolders.IncomingTextMessageViewHolder<Message> {

    private final ImageView mTypeMissedIV;
    private final RelativeLayout mInfoMsgRL;

    public CustomInfoTextMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        mTypeMissedIV = itemView.findViewById(R.id.type_missed_iv);
        mInfoMsgRL = itemView.findViewById(R.id.info_msg_rl);
    }

    @Override
    public void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
        // Runs after super.applyStyle so this fixed size of 13 scaled pixels replaces whatever
        // text size the list style set.
        text.setTextSize(13);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);

        // The event code is dereferenced with equals, so a message bound here must have a non-null
        // event code or this line throws.
        if (message.getEventCode().equals("MISSED_VIDEO_CALL") ||
                message.getEventCode().equals("MISSED_VOICE_CALL")) {
            messageClickArea.setClickable(true);
            messageClickArea.setEnabled(true);
            // Call rows keep whatever selection state the holder already has, while non-call rows
            // are forced unselected so they can never look selected.
            setSelected(isSelected());
        } else {
            messageClickArea.setClickable(false);
            messageClickArea.setEnabled(false);
            setSelected(false);
        }

        if (message.getEventCode().equals("MISSED_VIDEO_CALL")) {
            mTypeMissedIV.setVisibility(View.VISIBLE);
            mTypeMissedIV.setImageResource(R.drawable.ic_video_missed);
            mInfoMsgRL.setBackgroundResource(R.drawable.shape_info_message);
        } else if (message.getEventCode().equals("MISSED_VOICE_CALL")) {
            mTypeMissedIV.setVisibility(View.VISIBLE);
            mTypeMissedIV.setImageResource(R.drawable.phone_grey);
            mInfoMsgRL.setBackgroundResource(R.drawable.shape_info_message);
        } else if (message.getEventCode().equals("EVENT_CODE_ENCRYPTED_CHAT")) {
            mTypeMissedIV.setVisibility(View.VISIBLE);
            mTypeMissedIV.setImageResource(R.drawable.ic_lock_black_24dp);
            mInfoMsgRL.setBackgroundResource(R.drawable.shape_info_message_encrtpted);
        } else {
            // Holders are recycled, so each branch sets both icon visibility and background;
            // without this reset a row reused from a call or encrypted event would keep the old
            // icon.
            mTypeMissedIV.setVisibility(View.GONE);
            mInfoMsgRL.setBackgroundResource(R.drawable.shape_info_message);
        }
    }


}
