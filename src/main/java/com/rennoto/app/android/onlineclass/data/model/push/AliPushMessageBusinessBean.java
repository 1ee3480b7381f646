package com.rennoto.app.android.onlineclass.data.model.push;

/**
 * Business payload carried as JSON in a push message's content: title, text and the related id.
 */
public class AliPushMessageBusinessBean {

    /**
     * Boxed, so it is null when the payload has no id; unboxing it to long then throws.
     */
    private Long id;

    private String title;

    private String content;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
