/*
 * Carries a login failure as an immutable code and description; TYPE lists the failures the SDK
 * names itself and builds a fresh error from each through create.
 */
package com.evrania.sdk.google.games.entity;

/**
 * Why a Google login failed: a code and its description.
 */
public class R2GoogleGamesLoginError
{

    /**
     * The errors the SDK itself names.
     */
    public enum TYPE
    {
        /**
         * The only named error: create gives code -1000 with this text as its description.
         */
        GOOGLE_SERIVCES_UNAVAILABLE(-1000, "GOOGLE PLAY SERVICES UNAVAILABLE");

        private final int code;

        private final String desc;

        TYPE(int code, String desc)
        {
            this.code = code;
            this.desc = desc;
        }

        /**
         * Each call returns a new error object, so no two callers share one.
         */
        public R2GoogleGamesLoginError create()
        {
            return new R2GoogleGamesLoginError(code, desc);
        }
    }

    private final int code;

    private final String desc;

    public R2GoogleGamesLoginError(int code, String desc)
    {
        this.code = code;
        this.desc = desc;
    }

    public int getCode()
    {
        return code;
    }

    public String getDesc()
    {
        return desc;
    }

    @Override
    public String toString()
    {
        return "R2GoogleGamesLoginError[code=" + code + ", desc=" + desc + "]";
    }
}
