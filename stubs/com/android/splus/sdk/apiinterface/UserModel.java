/*
 * Stand-in for the host SDK that loads the _R2 channel plug-in (com.android.splus.sdk.apiinterface.UserModel).
 * It is not the real library: it is written from this project's callers only.
 */
package com.android.splus.sdk.apiinterface;

/**
 * The logged-in user as the host SDK reports it to the game.
 */
public class UserModel {
    private final String uid;

    public UserModel(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "UserModel{uid=" + uid + "}";
    }
}
