/*
 * Holds one user's membership of a group, with the name and admin flag given at creation and a
 * display color set afterwards.
 */
package io.tallatix.app.db.entity;

/**
 * A member of a group conversation, a row of group_memeber_table.
 */
public class GroupMember {
    private String userId;
    private String groupId;
    private String userName;
    /**
     * 0 until setColor is called; it is the only field with a setter, so the others stay as the
     * constructor set them.
     */
    private int color;
    private boolean isAdmin;

    public GroupMember(String userId, String groupId, String userName, boolean isAdmin) {
        this.userId = userId;
        this.groupId = groupId;
        this.userName = userName;
        this.isAdmin = isAdmin;
    }

    public String getUserId() {
        return userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserName() {
        return userName;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isAdmin() {
        return isAdmin;
    }
}
