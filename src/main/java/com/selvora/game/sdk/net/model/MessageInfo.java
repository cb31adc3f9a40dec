package com.selvora.game.sdk.net.model;

/**
 * 消息
 */
public class MessageInfo {

    /**
     * 消息id, 标记已读时作为notice_id上传
     */
    private String id;
    private String title;
    private String content;
    private String date;
    private String from;
    /**
     * 1为已读
     */
    private int isRead;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getFrom() {
        return from;
    }

    /**
     * 1 means read. A missing field reads as 0, which means unread.
     */
    public int getIsRead() {
        return isRead;
    }
}
