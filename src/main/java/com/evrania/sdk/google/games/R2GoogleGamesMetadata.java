/*
 * Bundle keys and login-type values that the login activity writes into its start Intent and reads
 * back in onCreate.
 */
package com.evrania.sdk.google.games;

/**
 * R2GoogleGames功能相关的元数据信息
 */
public class R2GoogleGamesMetadata
{


    public static final String LOGIN_TYPE_KEY = "login_type";

    public static final String IS_USING_PROGRESS_DIALOG_KEY = "using_progress_dialog";

    public static final String LOGIN_WITH_PLUS = "plus_login";

    public static final String LOGIN_WITH_GAMES = "games_login";




}
