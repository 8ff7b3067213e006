/*
 * Ties a message id to the full-size and thumbnail URLs of its image. The constructor sets only
 * the id, so both URLs read null until their setters run.
 */
package io.tallatix.app.db.entity;

public class ImageInfo {

    private String imageUrl;
    private String messageId;
    private String thumbUrl;

    public ImageInfo(String messageId) {
        this.messageId = messageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
