/*
 * Declares message_table operations in three styles: blocking calls that return values directly,
 * LiveData streams for UI observers, and kotlinx Flow streams for coroutine collectors. Most
 * writes update one message by its id, and a few act on a whole conversation.
 */
package io.tallatix.app.db.dao;

import androidx.lifecycle.LiveData;
import io.tallatix.app.db.entity.Message;
import java.util.List;
import kotlinx.coroutines.flow.Flow;

/**
 * Storage operations for message_table.
 */
public interface MessageDao {
    void insertMessage(Message message);
    /**
     * The wildcard lets callers pass a list of any Message subtype.
     */
    void insertMessages(List<? extends Message> messages);
    void saveMessage(Message message);
    void clearAll();
    void markConversationRead(String conversationId);
    void deleteThread(String conversationId);
    void updateMessageStatus(String messageId, String ackStatus);
    void markHandled(String messageId);
    void updateActingUserName(String actingUser, String actingUserName);
    void markDisappearingMessagesRead(String conversationId, long timeLimit);
    void updateReadAckTimestamp(String messageId, long readAckTimestamp);
    void updateTranslations(String messageId, String translatedText, String forceTranslatedText);
    void updateOtherUserName(String otherUser, String otherUserName);
    void startLifespan(String messageId, long timeLimit);
    void markSent(String messageId);
    void updateReceivedAckTimestamp(String messageId, long ackTimestamp);
    void updateShowTranslationFlag(String messageId, String showTranslationFlag);
    void setTranscript(String messageId, boolean transcript);
    void setUploadError(String messageId, boolean uploadError);
    /**
     * Both this and getExpiredMessages take the current time as a parameter.
     */
    void startDeleteAnimation(long now);
    List<Message> searchTextMessages(String text);
    List<Message> getMediaMessages(String conversationId);
    List<Message> getMessagesForThread(String conversationId);
    List<Message> getUnsentMessages(String sender);
    /**
     * Emits single messages rather than lists, unlike observeUnreadMessages.
     */
    Flow<Message> observePendingMessage();
    String getAckStatus(String messageId);
    String findMessageId(String messageId);
    LiveData<List<Message>> observeMediaMessages(String conversationId);
    LiveData<List<Message>> observeMessagesForThread(String conversationId);
    Message getLastMessage(String conversationId);
    Message getMessageById(String messageId);
    LiveData<Long> observeReceivedAckTimestamp(String messageId);
    int countUnread(String conversationId);
    LiveData<Long> observeReadAckTimestamp(String messageId);
    /**
     * Returns a boxed Long, so unlike the primitive long setters it can carry null.
     */
    Long getReceivedTimestamp(String messageId);
    boolean hasMessage(String messageId);
    Flow<List<Message>> observeUnreadMessages(String conversationId);
    List<Message> getExpiredMessages(long now);
}
