package com.evrania.sdk.google.iab.entity;

/**
 * Why a Google Play purchase failed: the billing response code (or the SDK's own code) and a
 * message.
 */
public class GoogleIabError
{

    private final int code;

    private final String message;

    public GoogleIabError(int code, String message)
    {
        this.code = code;
        this.message = message;
    }

    public int getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    @Override
    public String toString()
    {
        return "GoogleIabError[code=" + code + ", message=" + message + "]";
    }
}
