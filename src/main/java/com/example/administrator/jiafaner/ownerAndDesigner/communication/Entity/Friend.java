/*
 * All three fields are set once in the constructor and never change, because there are no setters.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication.Entity;

/**
 * A chat user: id, name and avatar address.
 */
public class Friend {

    private final String userId;
    private final String userName;
    private final String portraitUri;

    public Friend(String userId, String userName, String portraitUri) {
        this.userId = userId;
        this.userName = userName;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
