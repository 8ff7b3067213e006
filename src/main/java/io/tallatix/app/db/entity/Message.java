/*
 * Carries one chat message, both as a stored row and as the JSON that clients exchange through
 * toJson and fromJson, and serves it to ChatKit as an IMessage with an image. Its kind is the
 * messageType string, which the is-predicates compare against fixed names; RTC messages also carry
 * a call session and an rtcCode. Direction is derived, not stored: a message is outgoing when its
 * sender is not its participant. Display helpers choose between local and remote media and between
 * original, translated and forced-translated language. Setters store their arguments unchanged.
 */
package io.tallatix.app.db.entity;

import com.google.gson.Gson;
import android.net.Uri;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import io.tallatix.app.db.WCSharedPreferences;
import io.tallatix.app.managers.ApplicationContextHolder;

import io.tallatix.app.model.SearchItem;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * A chat message row of message_table; also the JSON payload sent between clients.
 */
public class Message implements IMessage, MessageContentType.Image, SearchItem {
    private String messageId;
    /**
     * Compared case-sensitively by the predicates with the constant as receiver, so "text" does
     * not count as TEXT and a null type matches none of them.
     */
    private String messageType;
    private String participantId;
    private String senderId;
    private String senderName;
    private int senderColor;
    private String conversationId;
    /**
     * recipients and groups go into the JSON as arrays; Gson leaves them null when they are
     * absent.
     */
    private List<String> recipients;
    private List<String> groups;
    /**
     * Epoch milliseconds read by getCreatedAt; the RTC constructor sets it to the current time.
     */
    private long timestampMilli;
    private long receivedTimestamp;
    private String messageText;
    private boolean shouldBeDisplayed;
    private String messageLanguage;
    /**
     * translatedText, forceTranslatedText and their language fields feed getDisplayedLang.
     */
    private String translatedText;
    private String translatedLanguage;
    private boolean incognito;
    private String forceTranslatedText;
    private String forceTranslatedLanguage;
    private String forceTranslatedCountry;
    /**
     * Holds only the id of the replied-to message, not a copy of it.
     */
    private String repliedMessageId;
    private boolean typing;
    /**
     * Also returned by getStatus.
     */
    private String ackStatus;
    /**
     * readAckTimestamp and receivedAckTimestamp are longs and stay 0 until set.
     */
    private long readAckTimestamp;
    private long receivedAckTimestamp;
    /**
     * mediaUrl and mediaThumbnailUrl are remote; the LocalUri fields, when set, take priority in
     * getMediaParseUri and getImageForDisplay.
     */
    private String mediaUrl;
    private String mediaThumbnailUrl;
    private String mediaLocalUri;
    private String mediaThumbnailLocalUri;
    /**
     * duration and durationMili are independent fields; nothing here derives one from the other.
     */
    private int duration;
    private int durationMili;
    private String showTranslationFlag;
    private String rtcCode;
    /**
     * Ties RTC messages to one call session; the RTC constructor copies it from its sessionId
     * argument.
     */
    private String sessionID;
    private String message;
    private boolean videoRTC;
    private boolean recording;
    private String eventCode;
    private String actingUser;
    private String otherUser;
    private String groupId;
    private String groupName;
    private String actingUserName;
    private String otherUserName;
    /**
     * location and deviceContact are nested objects that Gson writes and reads as JSON objects;
     * this class reads nothing inside them.
     */
    private Location location;
    private DeviceContact deviceContact;
    private boolean transcript = true; // as the column's DEFAULT 1
    private boolean playing;
    /**
     * Blocks sending through checkSendMessageCondition.
     */
    private boolean uploadError;
    /**
     * lifespanSeconds and lifespanTimeLimit are stored as given; this class neither computes one
     * from the other nor checks expiry.
     */
    private int lifespanSeconds;
    private long lifespanTimeLimit;
    private boolean fireDeleteAnimation;
    private String groupPublicKey;
    private String groupEncryptedPrivateKey;
    private String encryptedSymmetricKey;
    private String conversationName;
    private boolean forward;
    private boolean handled;
    /**
     * A String, not a boolean, passed through unchanged.
     */
    private String contactExist;

    /**
     * Gson uses this no-argument constructor, so field initializers such as transcript = true
     * still apply to parsed messages.
     */
    public Message() {
    }

    /**
     * An RTC (call signalling) message from senderId to participantId for the call session.
     */
    public Message(String participantId, String senderId, String sessionId, String text, String userId, String rtcCode, boolean isVideo) {
        // A fresh random id for each call message, so repeated calls with the same arguments still
        // give distinct ids.
        this.messageId = UUID.randomUUID().toString();
        // The fixed type name that isCallOffer compares against.
        this.messageType = "RTC";
        this.participantId = participantId;
        this.senderId = senderId;
        this.sessionID = sessionId;
        this.messageText = text;
        // Builds the one-to-one id from the participant and the local userId, so it throws
        // NullPointerException if either is null; senderId is taken as given and not checked
        // against userId.
        this.conversationId = Conversation.getConversationId(participantId, userId);
        this.rtcCode = rtcCode;
        this.videoRTC = isVideo;
        // Only the sending time is set; receivedTimestamp, ackStatus and the media fields stay at
        // their defaults.
        this.timestampMilli = System.currentTimeMillis();
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getSenderColor() {
        return senderColor;
    }

    public void setSenderColor(int senderColor) {
        this.senderColor = senderColor;
    }

    public String getConversationId() {
        return conversationId;
    }

    /**
     * Replacing it does not change participantId or senderId, which the RTC constructor used to
     * build the original id.
     */
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public void setRecipients(List<String> recipients) {
        // Stores the given list itself, so later changes to it show in this message and its JSON.
        this.recipients = recipients;
    }

    public List<String> getGroups() {
        return groups;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    public long getTimestampMilli() {
        return timestampMilli;
    }

    /**
     * Also moves the ChatKit date returned by getCreatedAt.
     */
    public void setTimestampMilli(long timestampMilli) {
        this.timestampMilli = timestampMilli;
    }

    public long getReceivedTimestamp() {
        return receivedTimestamp;
    }

    public void setReceivedTimestamp(long receivedTimestamp) {
        this.receivedTimestamp = receivedTimestamp;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public boolean isShouldBeDisplayed() {
        return shouldBeDisplayed;
    }

    public void setShouldBeDisplayed(boolean shouldBeDisplayed) {
        this.shouldBeDisplayed = shouldBeDisplayed;
    }

    public String getMessageLanguage() {
        return messageLanguage;
    }

    public void setMessageLanguage(String messageLanguage) {
        this.messageLanguage = messageLanguage;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }

    public String getTranslatedLanguage() {
        return translatedLanguage;
    }

    public void setTranslatedLanguage(String translatedLanguage) {
        this.translatedLanguage = translatedLanguage;
    }

    public boolean isIncognito() {
        return incognito;
    }

    public void setIncognito(boolean incognito) {
        this.incognito = incognito;
    }

    public String getForceTranslatedText() {
        return forceTranslatedText;
    }

    public void setForceTranslatedText(String forceTranslatedText) {
        this.forceTranslatedText = forceTranslatedText;
    }

    public String getForceTranslatedLanguage() {
        return forceTranslatedLanguage;
    }

    public void setForceTranslatedLanguage(String forceTranslatedLanguage) {
        this.forceTranslatedLanguage = forceTranslatedLanguage;
    }

    public String getForceTranslatedCountry() {
        return forceTranslatedCountry;
    }

    public void setForceTranslatedCountry(String forceTranslatedCountry) {
        this.forceTranslatedCountry = forceTranslatedCountry;
    }

    public String getRepliedMessageId() {
        return repliedMessageId;
    }

    public void setRepliedMessageId(String repliedMessageId) {
        this.repliedMessageId = repliedMessageId;
    }

    public boolean isTyping() {
        return typing;
    }

    public void setIsTyping(boolean typing) {
        this.typing = typing;
    }

    public String getAckStatus() {
        return ackStatus;
    }

    /**
     * Also changes getStatus, which returns the same field.
     */
    public void setAckStatus(String ackStatus) {
        this.ackStatus = ackStatus;
    }

    public long getReadAckTimestamp() {
        return readAckTimestamp;
    }

    public void setReadAckTimestamp(long readAckTimestamp) {
        this.readAckTimestamp = readAckTimestamp;
    }

    public long getReceivedAckTimestamp() {
        return receivedAckTimestamp;
    }

    public void setReceivedAckTimestamp(long receivedAckTimestamp) {
        this.receivedAckTimestamp = receivedAckTimestamp;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaThumbnailUrl() {
        return mediaThumbnailUrl;
    }

    public void setMediaThumbnailUrl(String mediaThumbnailUrl) {
        this.mediaThumbnailUrl = mediaThumbnailUrl;
    }

    public String getMediaLocalUri() {
        return mediaLocalUri;
    }

    public void setMediaLocalUri(String mediaLocalUri) {
        this.mediaLocalUri = mediaLocalUri;
    }

    public String getMediaThumbnailLocalUri() {
        return mediaThumbnailLocalUri;
    }

    public void setMediaThumbnailLocalUri(String mediaThumbnailLocalUri) {
        this.mediaThumbnailLocalUri = mediaThumbnailLocalUri;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDurationMili() {
        return durationMili;
    }

    public void setDurationMili(int durationMili) {
        this.durationMili = durationMili;
    }

    public String getShowTranslationFlag() {
        return showTranslationFlag;
    }

    public void setShowTranslationFlag(String showTranslationFlag) {
        this.showTranslationFlag = showTranslationFlag;
    }

    public String getRtcCode() {
        return rtcCode;
    }

    public void setRtcCode(String rtcCode) {
        this.rtcCode = rtcCode;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Named getIsVideoRTC rather than isVideoRTC; its setter is setVideoRTC.
     */
    public boolean getIsVideoRTC() {
        return videoRTC;
    }

    public void setVideoRTC(boolean videoRTC) {
        this.videoRTC = videoRTC;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setIsRecording(boolean recording) {
        this.recording = recording;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getActingUser() {
        return actingUser;
    }

    public void setActingUser(String actingUser) {
        this.actingUser = actingUser;
    }

    public String getOtherUser() {
        return otherUser;
    }

    public void setOtherUser(String otherUser) {
        this.otherUser = otherUser;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getActingUserName() {
        return actingUserName;
    }

    public void setActingUserName(String actingUserName) {
        this.actingUserName = actingUserName;
    }

    public String getOtherUserName() {
        return otherUserName;
    }

    public void setOtherUserName(String otherUserName) {
        this.otherUserName = otherUserName;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public DeviceContact getDeviceContact() {
        return deviceContact;
    }

    public void setDeviceContact(DeviceContact deviceContact) {
        this.deviceContact = deviceContact;
    }

    public boolean getTranscript() {
        return transcript;
    }

    public void setTranscript(boolean transcript) {
        this.transcript = transcript;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isUploadError() {
        return uploadError;
    }

    public void setUploadError(boolean uploadError) {
        this.uploadError = uploadError;
    }

    public int getLifespanSeconds() {
        return lifespanSeconds;
    }

    public void setLifespanSeconds(int lifespanSeconds) {
        this.lifespanSeconds = lifespanSeconds;
    }

    public long getLifespanTimeLimit() {
        return lifespanTimeLimit;
    }

    public void setLifespanTimeLimit(long lifespanTimeLimit) {
        this.lifespanTimeLimit = lifespanTimeLimit;
    }

    public boolean getFireDeleteAnimation() {
        return fireDeleteAnimation;
    }

    public void setFireDeleteAnimation(boolean fireDeleteAnimation) {
        this.fireDeleteAnimation = fireDeleteAnimation;
    }

    public String getGroupPublicKey() {
        return groupPublicKey;
    }

    public void setGroupPublicKey(String groupPublicKey) {
        this.groupPublicKey = groupPublicKey;
    }

    public String getGroupEncryptedPrivateKey() {
        return groupEncryptedPrivateKey;
    }

    public void setGroupEncryptedPrivateKey(String groupEncryptedPrivateKey) {
        this.groupEncryptedPrivateKey = groupEncryptedPrivateKey;
    }

    public String getEncryptedSymmetricKey() {
        return encryptedSymmetricKey;
    }

    public void setEncryptedSymmetricKey(String encryptedSymmetricKey) {
        this.encryptedSymmetricKey = encryptedSymmetricKey;
    }

    public String getConversationName() {
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public boolean isForward() {
        return forward;
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public String getContactExist() {
        return contactExist;
    }

    public void setContactExist(String contactExist) {
        this.contactExist = contactExist;
    }

    @Override
    public String getId() {
        // The ChatKit id, the same value as getMessageId.
        return messageId;
    }

    @Override
    public String getText() {
        // Returns the original text, not the translation.
        return messageText;
    }

    @Override
    public Date getCreatedAt() {
        // A new Date per call; a message without a timestamp shows the epoch.
        return new Date(timestampMilli);
    }

    public String getStatus() {
        return ackStatus;
    }

    public boolean isGroupMessage() {
        // An empty groupId counts as no group, the same as null.
        return groupId != null && !groupId.isEmpty();
    }

    public boolean isText() {
        return "TEXT".equals(messageType);
    }

    public boolean isImage() {
        return "IMAGE".equals(messageType);
    }

    public boolean isVideo() {
        // A VIDEO message type is separate from the videoRTC flag, which marks a video call in RTC
        // messages.
        return "VIDEO".equals(messageType);
    }

    public boolean isMedia() {
        // AUDIO has no predicate of its own and only counts here.
        return isImage() || isVideo() || "AUDIO".equals(messageType);
    }

    public boolean isLocation() {
        return "LOCATION".equals(messageType);
    }

    public boolean isShareContact() {
        return "CONTACT".equals(messageType);
    }

    public boolean isSpeechable() {
        return "SPEECHABLE".equals(messageType);
    }

    public boolean isAck() {
        return "ACK".equals(messageType);
    }

    public boolean isCallOffer() {
        // Both checks are needed: an rtcCode of OFFER on a non-RTC message is not a call offer.
        return "RTC".equals(messageType) && "OFFER".equals(rtcCode);
    }

    public boolean isMagic() {
        return "MAGIC".equals(messageType);
    }

    /** Incoming messages are stored with the sender as participant. */
    public boolean isOutgoing() {
        // E.g. senderId "a3" with participantId "b7" is outgoing; senderId "b7" with participantId
        // "b7" is incoming; a null senderId is never outgoing.
        return senderId != null && !senderId.equals(participantId);
    }

    /** Only the user's own content messages go out; acks, typing and failed uploads don't. */
    public boolean checkSendMessageCondition() {
        // Checks run left to right and stop at the first false, so a message that is not outgoing
        // returns false before its type is looked at.
        return isOutgoing() && !isAck() && !typing && !uploadError;
    }

    /** The language the row shows: the magic one, else the translation's, else the original. */
    public String getDisplayedLang() {
        // E.g. a MAGIC message returns forceTranslatedLanguage even when it is null; a TEXT
        // message with translatedText "" returns messageLanguage, and with "hola" returns
        // translatedLanguage.
        if (isMagic()) return forceTranslatedLanguage;
        return translatedText != null && !translatedText.isEmpty() ? translatedLanguage : messageLanguage;
    }

    public String getImageURL() {
        // getImageURL and getImageThumbURL return the remote URLs only, ignoring any local copy.
        return mediaUrl;
    }

    public String getImageThumbURL() {
        return mediaThumbnailUrl;
    }

    public String getImageForDisplay() {
        // Prefers the local thumbnail, else the remote one; both null gives null.
        return mediaThumbnailLocalUri != null ? mediaThumbnailLocalUri : mediaThumbnailUrl;
    }

    @Override
    public String getImageUrl() {
        // The ChatKit image hook, so the list uses the local thumbnail as soon as it is set.
        return getImageForDisplay();
    }

    public Uri getMediaParseUri() {
        // Local before remote; a null in both gives a null Uri instead of parsing null.
        String uri = mediaLocalUri != null ? mediaLocalUri : mediaUrl;
        return uri == null ? null : Uri.parse(uri);
    }

    public String getNameHeader() {
        // String concatenation turns a null senderName into "<b>null</b>".
        return "<b>" + senderName + "</b>";
    }

    public String toJson() {
        // Gson writes every non-transient field, local flags such as playing and uploadError and
        // the local URIs included, and omits null values by default.
        return new Gson().toJson(this);
    }

    public static Message fromJson(String json) {
        // Null input gives null; fields missing from the JSON keep their constructor values, so
        // transcript stays true.
        return json == null ? null : new Gson().fromJson(json, Message.class);
    }
}
