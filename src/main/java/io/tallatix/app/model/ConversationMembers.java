/*
 * Pairs one Conversation with its GroupMember list as a plain holder. Both fields start null until
 * their setters run.
 */
package io.tallatix.app.model;

import io.tallatix.app.db.entity.Conversation;
import io.tallatix.app.db.entity.GroupMember;

import java.util.List;

public class ConversationMembers {

    private Conversation conversation;
    private List<GroupMember> members;

    public Conversation getConversation() {
        return conversation;
    }

    public List<GroupMember> getMembers() {
        return members;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public void setMembers(List<GroupMember> members) {
        // The list reference is stored as given, so changes to that list show through getMembers.
        this.members = members;
    }

}
