/*
 * Represents one chat in the list, either one-to-one or a group, and serves it to the ChatKit
 * dialog list through IDialog. The group flag decides which fields the dialog getters read: group
 * name and image for groups, participant name and picture otherwise. The lastMessage fields
 * describe the chat's latest message and supply the preview text and date, and numOfUnreadMessages
 * the unread count. One-to-one chat ids come from the static getConversationId, which gives both
 * users the same result.
 */
package io.tallatix.app.db.entity;

import com.stfalcon.chatkit.commons.models.IDialog;

import io.tallatix.app.model.SearchItem;

import java.util.Date;

/**
 * A chat (one-to-one or group) row of conversation_table, shown as a dialog in the chat list.
 */
public class Conversation implements IDialog<Message>, SearchItem {
    /**
     * Returned by getId as the dialog id ChatKit uses to tell chats apart.
     */
    private String conversationId;
    /**
     * The participant fields describe the other user of a one-to-one chat; the dialog getters read
     * them only when group is false.
     */
    private String participantId;
    private String participantProfilePicUrl;
    private String participantName;
    private String participantLanguage;
    private String lastMessageId;
    /**
     * Epoch milliseconds, turned into a Date by getLastMessageCreatedDate; 0 gives the epoch.
     */
    private long lastMessageTimeStamp;
    private String lastMessageText;
    private String lastMessageType;
    private String lastMessageSenderId;
    private String lastMessageSenderName;
    private int lastMessageDuration;
    private String lastMessageAckStatus;
    private int numOfUnreadMessages;
    private String magicButtonLangCode;
    /**
     * Chooses between the participant and the group fields in getDialogPhoto and getDialogName.
     */
    private boolean group;
    private String groupName;
    private String groupDescription;
    private String groupImageUrl;
    private Date groupCreatedDate;
    private String groupCreatedBy;
    private boolean notSelfInGroup;
    private boolean encryptedMsgShowed;
    private String lastTypingTxt;
    private int messageLifespan;
    /**
     * Group key material is held as strings and passed through unchanged; nothing in this class
     * reads it.
     */
    private String groupSymmetricKey;
    private String groupPublicKey;
    private String groupPrivateKey;
    /**
     * Read both by isWaitForLeaving and by leavingProcessStarted, which return the same flag.
     */
    private boolean waitForLeaving;

    /**
     * The no-argument constructor lets a row mapper or Gson create an empty instance and fill it
     * afterwards.
     */
    public Conversation() {
    }

    /**
     * The id of the one-to-one conversation between two users: both ids, the smaller first.
     */
    public static String getConversationId(String contactId, String userId) {
        // Orders the two ids with String.compareTo so both users get the same id, e.g. ("b7",
        // "a3") and ("a3", "b7") both give "a3_b7". The comparison goes by character codes, so
        // "10" sorts before "9"; equal ids give "x_x" for id "x"; a null contactId or userId
        // throws NullPointerException.
        return contactId.compareTo(userId) < 0 ? contactId + "_" + userId : userId + "_" + contactId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getParticipantProfilePicUrl() {
        return participantProfilePicUrl;
    }

    public void setParticipantProfilePicUrl(String participantProfilePicUrl) {
        this.participantProfilePicUrl = participantProfilePicUrl;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public String getParticipantLanguage() {
        return participantLanguage;
    }

    public void setParticipantLanguage(String participantLanguage) {
        this.participantLanguage = participantLanguage;
    }

    public String getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public long getLastMessageTimeStamp() {
        return lastMessageTimeStamp;
    }

    /**
     * No check that the new timestamp is later than the current one; the caller decides which
     * message is the latest.
     */
    public void setLastMessageTimeStamp(long lastMessageTimeStamp) {
        this.lastMessageTimeStamp = lastMessageTimeStamp;
    }

    public String getLastMessageText() {
        return lastMessageText;
    }

    public void setLastMessageText(String lastMessageText) {
        this.lastMessageText = lastMessageText;
    }

    public String getLastMessageType() {
        return lastMessageType;
    }

    public void setLastMessageType(String lastMessageType) {
        this.lastMessageType = lastMessageType;
    }

    public String getLastMessageSenderId() {
        return lastMessageSenderId;
    }

    public void setLastMessageSenderId(String lastMessageSenderId) {
        this.lastMessageSenderId = lastMessageSenderId;
    }

    public String getLastMessageSenderName() {
        return lastMessageSenderName;
    }

    public void setLastMessageSenderName(String lastMessageSenderName) {
        this.lastMessageSenderName = lastMessageSenderName;
    }

    public int getLastMessageDuration() {
        return lastMessageDuration;
    }

    public void setLastMessageDuration(int lastMessageDuration) {
        this.lastMessageDuration = lastMessageDuration;
    }

    public String getLastMessageAckStatus() {
        return lastMessageAckStatus;
    }

    public void setLastMessageAckStatus(String lastMessageAckStatus) {
        this.lastMessageAckStatus = lastMessageAckStatus;
    }

    public int getNumOfUnreadMessages() {
        return numOfUnreadMessages;
    }

    public void setNumOfUnreadMessages(int numOfUnreadMessages) {
        this.numOfUnreadMessages = numOfUnreadMessages;
    }

    public String getMagicButtonLangCode() {
        return magicButtonLangCode;
    }

    public void setMagicButtonLangCode(String magicButtonLangCode) {
        this.magicButtonLangCode = magicButtonLangCode;
    }

    public boolean isGroup() {
        return group;
    }

    /**
     * Flipping this changes what getDialogName and getDialogPhoto return without touching the
     * stored names or pictures.
     */
    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public String getGroupImageUrl() {
        return groupImageUrl;
    }

    public void setGroupImageUrl(String groupImageUrl) {
        this.groupImageUrl = groupImageUrl;
    }

    public Date getGroupCreatedDate() {
        return groupCreatedDate;
    }

    /**
     * Stores the given Date object itself, so later changes to that object show through here.
     */
    public void setGroupCreatedDate(Date groupCreatedDate) {
        this.groupCreatedDate = groupCreatedDate;
    }

    public String getGroupCreatedBy() {
        return groupCreatedBy;
    }

    public void setGroupCreatedBy(String groupCreatedBy) {
        this.groupCreatedBy = groupCreatedBy;
    }

    public boolean isNotSelfInGroup() {
        return notSelfInGroup;
    }

    public void setNotSelfInGroup(boolean notSelfInGroup) {
        this.notSelfInGroup = notSelfInGroup;
    }

    public boolean isEncryptedMsgShowed() {
        return encryptedMsgShowed;
    }

    public void setEncryptedMsgShowed(boolean encryptedMsgShowed) {
        this.encryptedMsgShowed = encryptedMsgShowed;
    }

    public String getLastTypingTxt() {
        return lastTypingTxt;
    }

    public void setLastTypingTxt(String lastTypingTxt) {
        this.lastTypingTxt = lastTypingTxt;
    }

    public int getMessageLifespan() {
        return messageLifespan;
    }

    public void setMessageLifespan(int messageLifespan) {
        this.messageLifespan = messageLifespan;
    }

    public String getGroupSymmetricKey() {
        return groupSymmetricKey;
    }

    public void setGroupSymmetricKey(String groupSymmetricKey) {
        this.groupSymmetricKey = groupSymmetricKey;
    }

    public String getGroupPublicKey() {
        return groupPublicKey;
    }

    public void setGroupPublicKey(String groupPublicKey) {
        this.groupPublicKey = groupPublicKey;
    }

    public String getGroupPrivateKey() {
        return groupPrivateKey;
    }

    public void setGroupPrivateKey(String groupPrivateKey) {
        this.groupPrivateKey = groupPrivateKey;
    }

    public boolean isWaitForLeaving() {
        return waitForLeaving;
    }

    public void setWaitForLeaving(boolean waitForLeaving) {
        this.waitForLeaving = waitForLeaving;
    }

    @Override
    public String getId() {
        return conversationId;
    }

    @Override
    public String getDialogPhoto() {
        // A group with no image gives null rather than falling back to the participant picture.
        return group ? groupImageUrl : participantProfilePicUrl;
    }

    @Override
    public String getDialogName() {
        return group ? groupName : participantName;
    }

    @Override
    public int getUnreadMessagesCount() {
        // Returns the stored count as is; this class never changes it on its own.
        return numOfUnreadMessages;
    }

    @Override
    public String getLastMessageTextToDisplay() {
        // Returns the stored text unchanged, whatever lastMessageType says.
        return lastMessageText;
    }

    @Override
    public Date getLastMessageCreatedDate() {
        // A new Date on every call, built from the stored milliseconds, so callers can change it
        // without touching this row.
        return new Date(lastMessageTimeStamp);
    }

    public boolean leavingProcessStarted() {
        // Same flag as isWaitForLeaving under a second name.
        return waitForLeaving;
    }
}
