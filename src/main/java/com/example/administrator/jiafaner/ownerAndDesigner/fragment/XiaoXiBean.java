/*
 * Plain mutable holder with no validation. AdapterInNewXiaoXi reads mark to choose the row type
 * and uses the other fields to fill the row.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment;

/**
 * A row of the message list: mark "0" is a conversation, "1" a date header.
 */
public class XiaoXiBean {

    private String mark;
    private String userId;
    private String name;
    private String headPic;
    private String content;
    /**
     * For a header row this is a numeric month such as "03", which the adapter parses. For a
     * conversation row it is shown as given.
     */
    private String date;
    /**
     * Unread count. The badge shows it only when read is false and the count is above zero.
     */
    private int count;
    /**
     * Defaults to false, so a new bean counts as unread until setRead(true) is called.
     */
    private boolean read;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
