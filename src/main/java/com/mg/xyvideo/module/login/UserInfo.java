package com.mg.xyvideo.module.login;

/**
 * The user the backend logged in: id, name and the token of the session.
 */
public class UserInfo {
    private long id;
    private String name;
    private String token;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }
}
