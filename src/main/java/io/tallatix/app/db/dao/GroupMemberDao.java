/*
 * Declares reads and writes for group membership, the admin role and per-message member records.
 * The member list is offered both as a blocking List and as a LiveData stream.
 */
package io.tallatix.app.db.dao;

import androidx.lifecycle.LiveData;
import io.tallatix.app.db.entity.GroupMember;
import io.tallatix.app.db.entity.GroupMemberContact;
import io.tallatix.app.db.entity.GroupMemberMessage;
import java.util.List;

/**
 * Storage operations for group members and their per-message receipts.
 */
public interface GroupMemberDao {
    void insertMembers(List<GroupMember> members);
    boolean isSelfInGroup(String convoId);
    void deleteGroup(String groupId);
    void promoteAdmin(String groupId, String userId);
    LiveData<List<GroupMemberMessage>> observeMessagesByMessageId(String messageId);
    void demoteAdmin(String groupId, String userId);
    void insertMessage(GroupMemberMessage message);
    void setSelfInGroup(String convoId);
    boolean hasMembers(String groupId);
    LiveData<List<GroupMember>> observeMembers(String groupId);
    List<String> getAckStatuses(String messageId);
    /**
     * Returns a primitive int, so it cannot report a missing member as null.
     */
    int getMemberColor(String groupId, String userId);
    List<GroupMember> getMembers(String groupId);
    LiveData<List<GroupMemberContact>> observeMemberContacts(String groupId);
    void removeMember(String groupId, String userId);
}
