/*
 * Pairs a contact with its group membership record in one object; both references start null and
 * change only through the setters.
 */
package io.tallatix.app.db.entity;

public class GroupMemberContact {
    private Contact mContact;
    private GroupMember mGroupMember;

    public Contact getContact() {
        return mContact;
    }

    public GroupMember getGroupMember() {
        return mGroupMember;
    }

    public void setContact(Contact contact) {
        mContact = contact;
    }

    public void setGroupMember(GroupMember groupMember) {
        mGroupMember = groupMember;
    }
}
