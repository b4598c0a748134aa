/*
 * Holds a bind failure as a mutable pair of an int code and a description, filled either by the
 * full constructor or later through the setters.
 */
package com.evrania.sdk.google.games.entity;

/**
 * Why binding a Google Games account failed: a code and its description.
 */
public class R2GoogleGamesBindError
{

    private int code;

    private String description;

    /**
     * Leaves the code at 0 and the description null until the setters fill them.
     */
    public R2GoogleGamesBindError()
    {
    }

    public R2GoogleGamesBindError(int code, String description)
    {
        this.code = code;
        this.description = description;
    }

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    @Override
    public String toString()
    {
        return "R2GoogleGamesBindError[code=" + code + ", description=" + description + "]";
    }
}
