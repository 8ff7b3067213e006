/*
 * Binds an outgoing audio message row and drives its playback through the TextToSpeechManager
 * singleton, which tracks which message ID is the current one. A tap on the play button picks
 * pause, resume or a fresh play. The manager calls back onBeginPlaying and onFinishedPlaying, and
 * a main-thread handler polls the player position every 100 ms while playing to move the seek bar
 * and duration text. onBind must run before any tap or seek, since it sets the message ID, media
 * URI and duration those paths read. The row also shows delivery status, upload error, forwarding,
 * flags and lifespan.
 */
package io.tallatix.app.ui.messages;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.stfalcon.chatkit.messages.MessageHolders;

import io.tallatix.app.R;
import io.tallatix.app.ui.mediaViewer.ForwardMessageListener;
import io.tallatix.app.components.CircleFlagImageView;
import io.tallatix.app.components.CustomViewFlags;
import io.tallatix.app.components.CustomViewLifespan;
import io.tallatix.app.db.entity.Contact;
import io.tallatix.app.db.entity.Message;
import io.tallatix.app.managers.TextToSpeechManager;
import io.tallatix.app.utils.AppUtils;
import io.tallatix.app.utils.DateUtils;

public class CustomOutcomingAudioMessageViewHolder extends MessageHolders.OutcomingTextMessageViewHolder<Message> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextToSpeechManager.PlaybackListener {

    private final static String TAG = "OutAudioMessage";
    /**
     * Told the message ID before playback starts, so the host knows which row is about to play.
     */
    public interface OnPlayListener {
        void onPlay(String messageID);
    }

    /**
     * Filled from the CustomPayload given to the constructor; play() dereferences onPlayListener
     * without a check, so it must be set.
     */
    static class Payload {
        OnPlayListener onPlayListener;
    }

    private final TextToSpeechManager textToSpeech;

    private ImageView mCocheIV;
    private TextView mDurationTV;
    private TextView mTimeTV;
    private ImageView mPlayPauseIV;
    private SeekBar mSeekBar;
    private CircleFlagImageView mAvatarCIV;
    private final CustomViewFlags mFlagsAreaCVF;
    private final ImageButton mForwardIB;
    private Payload mPayload;
    private Uri mMediaParseUri;
    /**
     * Last position chosen by a user drag, in the same millisecond unit as the seek bar max; it is
     * sent to the player only when the touch ends.
     */
    private int mUserSelectedPosition;
    private final Contact mSelfContact;
    private String messageID;
    /**
     * Bound to the main looper so the polling runnable updates views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself only while the manager reports it is playing, so the loop ends by itself
     * after a pause or the end of playback. It reads the manager's global position, which is why
     * resetPlayer starts it only when this row's message is current.
     */
    private Runnable mUpdateSeekBarRunnable = new Runnable() {
        @Override
        public void run() {
            int position = textToSpeech.getCurrentPosition();
            setSeekBarProgress(position);
            String currentTime = AppUtils.formatDuration(position);
            mDurationTV.setText(currentTime);
            if (textToSpeech.isPlaying())
                mHandler.postDelayed(mUpdateSeekBarRunnable, 100);
        }
    };

    private void setSeekBarProgress(int position) {
        // The animated setProgress(int, boolean) exists only from API 24, so older versions use
        // the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSeekBar.setProgress(position,true);
        }else
            mSeekBar.setProgress(position);
    }

    private final ImageView mErrorIV;
    private final CustomViewLifespan mMsgLifeSpan;
    private int audioDuration;

    public CustomOutcomingAudioMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        textToSpeech = TextToSpeechManager.getInstance(itemView.getContext());
        mCocheIV = itemView.findViewById(R.id.coche_iv);
        mDurationTV = itemView.findViewById(R.id.duration);
        mTimeTV = itemView.findViewById(R.id.messageTime);
        mPlayPauseIV = itemView.findViewById(R.id.play_pause_iv);
        mPlayPauseIV.setOnClickListener(this);
        mSeekBar = itemView.findViewById(R.id.seekbar);
        mSeekBar.setOnSeekBarChangeListener(this);
        mAvatarCIV = itemView.findViewById(R.id.messageUserAvatar);
        mFlagsAreaCVF = itemView.findViewById(R.id.flags_area_cvf);
        mForwardIB = itemView.findViewById(R.id.forwardIV);
        mErrorIV = itemView.findViewById(R.id.error_iv);
        mMsgLifeSpan = itemView.findViewById(R.id.msg_life_span);

        mErrorIV.setOnClickListener(this);
        // The payload must be a CustomPayload; any other type throws a ClassCastException here.
        CustomPayload payload1 = (CustomPayload) payload;
        mPayload = payload1.getPayloadOutcomingAudio();
        mSelfContact = payload1.getContact();
        if (mSelfContact != null) {
            mSelfContact.getContactServer().setLanguage("");
        }
        mAvatarCIV.setContact(mSelfContact);
    }

    private void pause() {
        textToSpeech.pausePlayback();
        mPlayPauseIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_play_white));
    }

    private void play() {
        // The listener is told first, using the message ID from the last bind, before any other
        // playback is stopped.
        mPayload.onPlayListener.onPlay(messageID);

        // Stops whatever is playing, possibly another row's message, before this row's audio
        // starts.
        if (textToSpeech.isPlaying())
            textToSpeech.stopPlayback();
        textToSpeech.playAudio(this, null, mMediaParseUri,messageID);
    }

    private void resetPlayer() {
        // Syncs the row with the manager. If this message is current, the icon shows pause unless
        // the player is paused, and polling restarts; removing callbacks first keeps two loops
        // from running at once. Otherwise the row shows the full length from audioDuration with
        // progress 0, which is what a recycled holder bound to a message that is not playing
        // needs.
        if (textToSpeech.isCurrentMessage(messageID)) {
            mPlayPauseIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), !textToSpeech.isPaused() ? R.drawable.ic_pause_white : R.drawable.ic_play_white));
            mHandler.removeCallbacks(mUpdateSeekBarRunnable);
            updateSeekBar();
        } else {
            mPlayPauseIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_play_white));
            String currentTime = AppUtils.formatDuration(audioDuration);
            mDurationTV.setText(currentTime);
            mHandler.removeCallbacks(mUpdateSeekBarRunnable);
            setSeekBarProgress(0);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap pauses this message if it is playing, resumes it if it is the paused one, and
        // otherwise starts fresh playback.
        switch (v.getId()) {
            case R.id.play_pause_iv:
                // Checked first so a tap on the message that is playing always pauses.
                if (textToSpeech.isPlayingMessage(messageID)) {
                    pause();
                } else if (textToSpeech.isPaused() && textToSpeech.isCurrentMessage(messageID)) {
                    textToSpeech.resumePlayback(messageID);
                } else
                play();
                break;
            case R.id.error_iv:
            AppUtils.showUploadErrorDialog(itemView.getContext());
                break;
        }

    }

    @Override
    public void onBeginPlaying() {
        // Called by the manager once playback starts; it switches to the pause icon and starts the
        // polling loop.
        mPlayPauseIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_pause_white));
        updateSeekBar();
    }

    @Override
    public void onFinishedPlaying() {
        // resetPlayer decides what to show from the manager's state, so a finished message that is
        // no longer current shows its full duration and an empty bar.
        resetPlayer();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The polling runnable's setProgress calls also land here with fromUser false, so only
        // real user changes are stored.
        if (fromUser)
            mUserSelectedPosition = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the stored position for this message ID; it is reset to 0 on every bind, so it
        // always belongs to the bound message.
        textToSpeech.seekTo(mUserSelectedPosition, messageID);
    }

    private void updateSeekBar() {
        mHandler.post(mUpdateSeekBarRunnable);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);

        mMediaParseUri = message.getMediaParseUri();
        messageID = message.getMessageId();
        audioDuration = message.getDurationMili();
        // resetPlayer reads messageID and audioDuration, so both are assigned before it runs.
        resetPlayer();
        // The max is the duration in milliseconds, matching the player positions that the polling
        // runnable passes to setProgress.
        mSeekBar.setMax(message.getDurationMili());
        mTimeTV.setText(DateUtils.formatDate(message.getCreatedAt(), DateUtils.DateFormatType.TIME));

        // reset progress
        mUserSelectedPosition = 0;
        // Any status other than the three listed shows the pending tick; a null status would
        // throw, as a switch on a String does.
        switch (message.getStatus()) {
            case "SENT":
                mCocheIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.chat_ack_sent));
                break;
            case "RECEIVED":
                mCocheIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.chat_ack_delivered));
                break;
            case "READ":
                mCocheIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.chat_ack_read));
                break;
            default:
                mCocheIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.chat_ack_pending));
        }

        // The error icon and the forward button are never shown together; a failed upload gets the
        // error dialog in place of forwarding.
        if (message.isUploadError()) {
            mErrorIV.setVisibility(View.VISIBLE);
            mForwardIB.setVisibility(View.GONE);
        } else {
            mErrorIV.setVisibility(View.GONE);
            mForwardIB.setVisibility(View.VISIBLE);
        }
        // Set again on every bind so it forwards the message now bound; the context must implement
        // ForwardMessageListener or the cast throws when tapped.
        mForwardIB.setOnClickListener(v -> ((ForwardMessageListener) itemView.getContext()).onForwardMediaMsg(message));

        mFlagsAreaCVF.bindMessage(message);
        mFlagsAreaCVF.highlightSelectedFlag(message);

        mMsgLifeSpan.setDeleteMode(message.getFireDeleteAnimation(), true);
    }
}
