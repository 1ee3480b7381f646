package com.rennoto.app.android.onlineclass.data.model.db;

/**
 * Teaching subject from /app/subjectInfo, stored in Room keyed by id.
 */
public class Subject {

    /**
     * A primitive int key, so an unset id is 0.
     */
    private int id;

    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
