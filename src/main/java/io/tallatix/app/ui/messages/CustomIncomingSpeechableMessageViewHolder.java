/*
 * Renders an incoming spoken message with play/pause, a seek bar, a running time, an optional
 * transcript, language flags and an avatar. Playback goes through the TextToSpeechManager
 * singleton. For magic messages or ones with a non-empty translation it speaks the text in the
 * displayed language; otherwise it plays the message's media URI. The holder is the manager's
 * PlaybackListener and its own SeekBar listener. onBind stores the message fields, and resetPlayer
 * matches the controls to whether the manager's current message is this one. While playing, a
 * main-thread Handler reposts a runnable every 100 ms to move the seek bar and time. The payload
 * supplies a listener told before each play and the participant contact used for one-to-one
 * avatars.
 */
package io.tallatix.app.ui.messages;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.stfalcon.chatkit.messages.MessageHolders;

import io.tallatix.app.R;
import io.tallatix.app.components.CircleFlagImageView;
import io.tallatix.app.components.CustomViewFlags;
import io.tallatix.app.components.CustomViewLifespan;
import io.tallatix.app.db.entity.Contact;
import io.tallatix.app.db.entity.Message;
import io.tallatix.app.chat.SeekBarKt;
import io.tallatix.app.managers.TextToSpeechManager;
import io.tallatix.app.viewmodel.ContactViewModel;
import io.tallatix.app.utils.AppUtils;
import io.tallatix.app.utils.DateUtils;

public class CustomIncomingSpeechableMessageViewHolder extends MessageHolders.IncomingTextMessageViewHolder<Message>
    implements View.OnClickListener, TextToSpeechManager.PlaybackListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "IncSpeechMessage";
    private final TextToSpeechManager textToSpeech;
    private final TextView mContactNameTV;
    private final RelativeLayout mContactNameRL;
    private final ProgressBar mPlayPausePB;
    private final CustomViewFlags mFlagsAreaCVF;
    private final CustomViewLifespan mMsgLifeSpan;
    private String mDisplayedLang;
    /**
     * Bound to the main looper because the posted runnable updates views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView mPlayPauseIV;
    private SeekBar mSeekBar;
    /**
     * Last position the user dragged to. It is reset to 0 on every bind and sent to the manager
     * when the drag ends.
     */
    private int mUserSelectedPosition;
    private CircleFlagImageView mAvatarCIV;
    private TextView mTimeTV;
    private TextView mDurationTV;
    private ConstraintLayout mTranscriptRL;
    private TextView mTranscriptTV;
    /**
     * Duration stored with the message, used as the seek bar's maximum until the manager reports
     * the real playback length.
     */
    private int audioDuration;
    private String messageID;
    private Payload mPayload;
    private Uri mMediaParseUri;

    /**
     * These three fields decide in play() whether to synthesize speech or play the recorded audio.
     */
    private boolean isMagic;
    private String mTranslatedText;
    private String mMessageText;
    private final Contact mParticipantContact;
    private ContactViewModel mContactViewModel;
    private LiveData<Contact> mContactLiveData;

    public CustomIncomingSpeechableMessageViewHolder(View itemView, Object payload) {
        super(itemView, payload);

        textToSpeech = TextToSpeechManager.getInstance(itemView.getContext());
        mContactNameRL = (RelativeLayout) itemView.findViewById(R.id.contact_name_rl);
        mContactNameTV = (TextView) itemView.findViewById(R.id.contact_name_tv);
        mDurationTV = (TextView) itemView.findViewById(R.id.duration);
        mTimeTV = (TextView) itemView.findViewById(R.id.messageTime);

        mPlayPauseIV = (ImageView) itemView.findViewById(R.id.play_pause_iv);
        mPlayPauseIV.setOnClickListener(this);

        mSeekBar = (SeekBar) itemView.findViewById(R.id.seekbar);
        mSeekBar.setOnSeekBarChangeListener(this);

        mAvatarCIV = (CircleFlagImageView) itemView.findViewById(R.id.messageUserAvatar);
        mTranscriptRL = (ConstraintLayout) itemView.findViewById(R.id.transcript_rl);
        mTranscriptTV = (TextView) itemView.findViewById(R.id.transcript_tv);
        mPlayPausePB = (ProgressBar) itemView.findViewById(R.id.play_pause_pb);
        mFlagsAreaCVF = (CustomViewFlags) itemView.findViewById(R.id.flags_area_cvf);
        mMsgLifeSpan = (CustomViewLifespan) itemView.findViewById(R.id.msg_life_span);
        // Draws the loading spinner above its siblings so it shows over the play/pause icon.
        mPlayPausePB.bringToFront();

        // The payload must be a CustomPayload, or this cast throws.
        mPayload = ((CustomPayload) payload).getPayloadIncomingSpeechable();
        mParticipantContact = ((CustomPayload) payload).getContact();

        mContactViewModel = new ViewModelProvider((FragmentActivity) itemView.getContext()).get(ContactViewModel.class);
    }

    private void bindAvatar(Message message) {
        // The row's observer of its earlier sender goes, so it can't set that sender's avatar here.
        if (mContactLiveData != null) mContactLiveData.removeObservers((FragmentActivity) itemView.getContext());
        // Group rows show the sender's name header as HTML and observe that sender's contact, so
        // the avatar updates as the contact changes.
        if (message.isGroupMessage()) {
            mContactNameRL.setVisibility(View.VISIBLE);
            mContactNameTV.setText(Html.fromHtml(message.getNameHeader()));
            mContactLiveData = mContactViewModel.getContactLiveData(message.getParticipantId());
            mContactLiveData.observe((FragmentActivity) itemView.getContext(), contact -> {
                mAvatarCIV.setContact(contact);
            });
        } else {
            // For one-to-one rows the avatar comes from the payload's participant contact; its
            // server language is set to an empty string before the avatar view receives it.
            if (mParticipantContact != null) mParticipantContact.getContactServer().setLanguage("");
            mAvatarCIV.setContact(mParticipantContact);
        }
    }

    private void bindTranscript(Message message) {
        mTranscriptTV.setText(message.getText());
        // The transcript text is always set, and its container is shown or hidden by the message's
        // transcript flag. Visibility is changed only when it differs, which avoids needless
        // layout passes.
        if (message.getTranscript()) {
            if (mTranscriptRL.getVisibility() != View.VISIBLE)
                mTranscriptRL.setVisibility(View.VISIBLE);
        } else {
            if (mTranscriptRL.getVisibility() != View.GONE)
                mTranscriptRL.setVisibility(View.GONE);
        }
    }

    private void enablePlaybackIfSupported(String language) {
        // Playback is allowed when the language is blank, or when the manager supports the locale
        // for that code. Unsupported languages leave the controls disabled at 30% opacity.
        boolean isTTSSupported = AppUtils.isBlank(language) || textToSpeech.isLanguageSupported(textToSpeech.getLocaleForCode(language));
        mPlayPauseIV.setEnabled(isTTSSupported);
        mPlayPauseIV.setAlpha(isTTSSupported ? 1.0f : 0.3f);
        mSeekBar.setAlpha(isTTSSupported ? 1.0f : 0.3f);
        mSeekBar.setEnabled(isTTSSupported);
    }

    private void pause() {
        textToSpeech.pausePlayback();
        mPlayPauseIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_play_arrow_24));
    }

    private void play() {
        // The play listener hears about playback before it starts. The icon is cleared and the
        // spinner shown until onBeginPlaying hides it.
        mPayload.onPlayListener.onPlay(messageID);
        mPlayPauseIV.setImageResource(android.R.color.transparent);
        if (mPlayPausePB.getVisibility() != View.VISIBLE) {
            mPlayPausePB.setVisibility(View.VISIBLE);
        }

        if (isMagic || (mTranslatedText != null && !mTranslatedText.equals(""))) {
            textToSpeech.setLanguage(mDisplayedLang);
            textToSpeech.speak(mMessageText, this, messageID);
        } else {
            // Recorded audio stops whatever the manager is playing before starting this message's
            // URI.
            if (textToSpeech.isPlaying()) textToSpeech.stopPlayback();
            textToSpeech.playAudio(this, null, mMediaParseUri, messageID);
        }
    }

    private void resetPlayer() {
        // If the manager's current message is this one, the seek bar takes the real duration and
        // the icon shows pause or play by the paused state. Pending updates are removed before one
        // is posted so two update chains never run together. Otherwise the row goes back to the
        // stored duration at position 0.
        if (textToSpeech.isCurrentMessage(messageID)) {
            //set seekbar max to the actual playback duration
            SeekBarKt.setMaxIfValid(mSeekBar, textToSpeech.getDuration());
            mPlayPauseIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), !textToSpeech.isPaused() ?
                R.drawable.ic_pause_24 : R.drawable.ic_play_arrow_24));
            mHandler.removeCallbacks(mUpdateSeekBarRunnable);
            updateSeekBar();
        } else {
            //reset seekbar to the default max value
            mPlayPauseIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_play_arrow_24));
            mSeekBar.setMax(audioDuration);
            mDurationTV.setText(AppUtils.formatDuration(audioDuration));
            mHandler.removeCallbacks(mUpdateSeekBarRunnable);
            setSeekBarProgress(0);
        }
    }

    private void setSeekBarProgress(int progress) {
        // Animated progress is used from API 24 (Android N); older versions set it without
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSeekBar.setProgress(progress, true);
        } else {
            mSeekBar.setProgress(progress);
        }
    }

    private void updateSeekBar() {
        mHandler.post(mUpdateSeekBarRunnable);
    }

    private Runnable mUpdateSeekBarRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick copies the manager's position to the seek bar and the time label. It
            // reschedules only while the manager is still playing, so the last tick leaves the
            // final position shown.
            int currentPosition = textToSpeech.getCurrentPosition();
            setSeekBarProgress(currentPosition);
            String currentDuration = AppUtils.formatDuration(currentPosition);
            mDurationTV.setText(currentDuration);
            if (textToSpeech.isPlaying()) {
                mHandler.postDelayed(this, 100); //Update seekbar every 100 ms
            }
        }
    };

    @Override
    public void onBeginPlaying() {
        // Once the manager knows the real length it becomes the seek bar's maximum, the spinner
        // hides, the pause icon shows and position updates begin.
        SeekBarKt.setMaxIfValid(mSeekBar, textToSpeech.getDuration());
        if (mPlayPausePB.getVisibility() != View.GONE) {
            mPlayPausePB.setVisibility(View.GONE);
        }

        mPlayPauseIV.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_pause_24));
        updateSeekBar();
    }

    @Override
    public void onClick(View v) {
        // Pause only when this very message is playing, and resume only when this message is the
        // paused one; otherwise play it.
        if (textToSpeech.isPlayingMessage(messageID)) {
            pause();
        } else if (textToSpeech.isPaused() && textToSpeech.isCurrentMessage(messageID)) {
            textToSpeech.resumePlayback(messageID);
        } else {
            play();
        }
    }

    @Override
    public void onFinishedPlaying() {
        // Resets the controls when playback ends, going through the same path as a fresh bind.
        resetPlayer();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are recorded, so progress set by the update runnable never changes the
        // seek target.
        if (fromUser) {
            mUserSelectedPosition = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking is passed with this message's ID, so the manager can apply it to the matching
        // playback.
        textToSpeech.seekTo(mUserSelectedPosition, messageID);
    }

    @Override
    public void onBind(Message message) {
        super.onBind(message);
        bindTranscript(message);
        bindAvatar(message);

        // messageID and audioDuration must be set before resetPlayer, because it reads them to
        // decide and size the controls.
        messageID = message.getMessageId();
        audioDuration = message.getDurationMili();
        resetPlayer();

        isMagic = message.isMagic();
        mTranslatedText = message.getTranslatedText();
        mMediaParseUri = message.getMediaParseUri();
        mMessageText = message.getText();
        mDisplayedLang = message.getDisplayedLang();
        enablePlaybackIfSupported(mDisplayedLang);

        mTimeTV.setText(DateUtils.formatDate(message.getCreatedAt(), DateUtils.DateFormatType.TIME));
        // Clears any drag left from the row's earlier message.
        mUserSelectedPosition = 0;
        mFlagsAreaCVF.bindMessage(message);
        mFlagsAreaCVF.highlightSelectedFlag(message);
        mMsgLifeSpan.setDeleteMode(message.getFireDeleteAnimation(), false);
    }

    /**
     * Carries the play listener from the adapter's payload into each holder.
     */
    static class Payload {
        OnPlayListener onPlayListener;
    }

    /**
     * Called with the message's ID at the start of play(), before playback begins.
     */
    public interface OnPlayListener {
        void onPlay(String messageId);
    }
}
