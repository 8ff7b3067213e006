/*
 * Holds the codes and group name sent with a notification and converts them to and from JSON with
 * Gson under snake_case keys. The fields have package access, so other classes in this package can
 * read and write them without the accessors.
 */
package io.tallatix.app.db.entity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationData {

    @Expose
    @SerializedName(value = "event_code")
    String eventCode;

    @Expose
    @SerializedName(value = "group_name")
    String groupName;

    @Expose
    @SerializedName(value = "message_type")
    String messageType;

    @Expose
    @SerializedName(value = "rtc_code")
    String rtcCode;

    public NotificationData() {
    }

    /**
     * Leaves groupName null, and Gson omits null fields by default, so toJson then writes no
     * group_name key. For example, ("text", null, "e1") yields only message_type and event_code.
     */
    public NotificationData(String messageType, String rtcCode, String eventCode) {
        this.messageType = messageType;
        this.rtcCode = rtcCode;
        this.eventCode = eventCode;
    }

    public static NotificationData fromJson(String json) {
        return new Gson().fromJson(json, NotificationData.class);
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getRtcCode() {
        return rtcCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setRtcCode(String rtcCode) {
        this.rtcCode = rtcCode;
    }

    public String toJson() {
        // As in Encryption, every backslash-n pair in the produced JSON text is rewritten as a
        // real line break.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this).replaceAll("\\\\n","\n");
    }

}
