/*
 * A mutable holder of the Google player's id and display name, filled through the setters after a
 * login and handed to the login, uid and bind callbacks.
 */
package com.evrania.sdk.google.games.entity;

/**
 * The Google player of a successful login: Google user id and display name.
 */
public class R2GoogleGamesLoginResult
{

    private String googleUid;

    private String googleDisplayName;

    public String getGoogleUid()
    {
        return googleUid;
    }

    public void setGoogleUid(String googleUid)
    {
        this.googleUid = googleUid;
    }

    public String getGoogleDisplayName()
    {
        return googleDisplayName;
    }

    public void setGoogleDisplayName(String googleDisplayName)
    {
        this.googleDisplayName = googleDisplayName;
    }

    /**
     * Prints both fields, a null one as "null", for logging.
     */
    @Override
    public String toString()
    {
        return "R2GoogleGamesLoginResult[googleUid=" + googleUid + ", googleDisplayName=" + googleDisplayName + "]";
    }
}
