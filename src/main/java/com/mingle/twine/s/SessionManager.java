package com.mingle.twine.s;

import com.mingle.twine.models.User;

// Holds the logged-in user; login hands it over with setUser.
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private User user;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
