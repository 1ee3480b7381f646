/*
 * Holds the status block nested in an issue: a type, a status code, and read and submit values
 * kept as untyped Object.
 */
package com.rennoto.app.android.onlineclass.data.model.api;

import com.google.gson.annotations.Expose;

public class IssueStatusBean {

    private int issueType;
    /**
     * Typed Object, so Gson stores whatever JSON arrives: a number becomes a Double, an object a
     * map and a string a String. Callers must check the type before casting.
     */
    @Expose
    private Object read;
    @Expose
    private Object submit;
    private int status;

    public int getIssueType() {
        return issueType;
    }

    public void setIssueType(int issueType) {
        this.issueType = issueType;
    }

    public Object getRead() {
        return read;
    }

    public void setRead(Object read) {
        this.read = read;
    }

    public Object getSubmit() {
        return submit;
    }

    public void setSubmit(Object submit) {
        this.submit = submit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "IssueStatusBean{" +
                "issueType=" + issueType +
                ", read='" + read + '\'' +
                ", submit='" + submit + '\'' +
                ", status=" + status +
                '}';
    }
}
