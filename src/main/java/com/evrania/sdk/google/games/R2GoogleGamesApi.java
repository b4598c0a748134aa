/*
 * Static entry points that a game calls for Google sign-in and achievements. The two login methods
 * start R2GoogleGamesLoginAct with the caller's callback. Every other method casts the Application
 * to R2IApplication, reads the GoogleApiClient it holds, and acts only when that client is
 * non-null and connected. The login activity stores that client only after a successful Games
 * login, so sign-out, the status checks and the achievement calls do nothing useful before one has
 * succeeded. Each of these methods logs a failure and turns it into false, null or a no-op instead
 * of throwing.
 */
package com.evrania.sdk.google.games;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.evrania.sdk.google.games.callbacks.R2GoogleGamesLoginCallback;
import com.evrania.sdk.google.games.callbacks.R2GoogleGamesUidCallback;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;
import com.evrania.sdk.google.games.utils.R2GoogleGamesLogger;

/**
 * 谷歌游戏功能SDK的外部接口类
 */
public class R2GoogleGamesApi
{

    /**
     * 进行Google Games的登录操作，登录过程与结果通过R2GoogleGamesLoginCallback中的方法回调
     */
    public static void doGoogleGamesLogin(Context context, R2GoogleGamesLoginCallback googleLoginCallback)
    {
        R2GoogleGamesLogger.i("doGoogleGamesLogin() called in the thread " + Thread.currentThread().getId());
        // A null context is only logged. The callback is never called in this case.
        if (context == null)
        {
            R2GoogleGamesLogger.e("doGoogleGamesLogin() called with null context");
            return;
        }
        // The Games variant adds the Games API and scope to the client and shows no progress
        // dialog.
        R2GoogleGamesLoginAct.startForGoogleGamesLogin(context, googleLoginCallback);
    }

    /**
     * 进行Google+的登录操作，登录过程与结果通过R2GoogleGamesLoginCallback中的方法回调
     */
    public static void doGooglePlusLogin(Context context, R2GoogleGamesLoginCallback googleLoginCallback)
    {
        R2GoogleGamesLogger.i("doGooglePlusLogin() called in the thread " + Thread.currentThread().getId());
        if (context == null)
        {
            R2GoogleGamesLogger.e("doGooglePlusLogin() called with null context");
            return;
        }
        // A Plus login builds a client with only the Plus API. That client is not stored in the
        // application, so the achievement methods below stay unavailable after it.
        R2GoogleGamesLoginAct.startForGooglePlusLogin(context, googleLoginCallback);
    }

    /**
     * Runs the Google Games login and reports only its result: onSuccess with the Google user, or
     * onFailure on an error or a cancel.
     */
    public static void getGoogleGamesUid(Activity act, final R2GoogleGamesUidCallback callback)
    {
        // Adapts the three-way login callback to a two-way one. Error details reach only the log,
        // and both error and cancel become onFailure. A null act ends inside doGoogleGamesLogin
        // with neither callback called.
        doGoogleGamesLogin(act, new R2GoogleGamesLoginCallback()
        {
            @Override
            public void onSuccess(R2GoogleGamesLoginResult result)
            {
                callback.onSuccess(result);
            }

            @Override
            public void onError(R2GoogleGamesLoginError error)
            {
                R2GoogleGamesLogger.e("getGoogleGamesUid() failed: " + error);
                callback.onFailure();
            }

            @Override
            public void onCancel()
            {
                callback.onFailure();
            }
        });
    }

    /**
     * 注销Google游戏的登录
     *
     * @return true表示已调用登出，false表示GoogleApiClient不可用
     */
    public static boolean doGoogleGamesSignOut(Activity act)
    {
        try
        {
            // If the Application does not implement R2IApplication, or act is null, the exception
            // thrown here is caught below and the method returns false.
            GoogleApiClient googleApiClient = ((R2IApplication) act.getApplication()).getGoogleApiClient();
            if (googleApiClient != null && googleApiClient.isConnected())
            {
                R2GoogleGamesLogger.i("Games.signOut() called");
                // Games.signOut is only issued here, not awaited, so true means the request was
                // sent.
                Games.signOut(googleApiClient);
                return true;
            }
            R2GoogleGamesLogger.e("doGoogleGamesSignOut() called with GoogleApiClient is null or not connected");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 表明玩家目前是否已经成功登录了Google游戏
     * 
     * @param act
     *            当前游戏的主界面Activity,不能为空
     * @return True表示已经成功登录，false表明并没有登录
     */
    public static boolean isPlayerLoggedInWithGoogleGames(Activity act)
    {
        if (act == null)
        {
            return false;
        }
        try
        {
            // Same lookup as doGoogleGamesSignOut. "Logged in" means only that the stored client
            // is currently connected.
            GoogleApiClient googleApiClient = ((R2IApplication) act.getApplication()).getGoogleApiClient();
            if (googleApiClient != null && googleApiClient.isConnected())
            {
                return true;
            }
        }
        catch (Exception e)
        {
            R2GoogleGamesLogger.e("exception when getting GoogleApiClient");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 得到SDK中的GoogleApiClient，该接口可用来实现其它特性
     * 
     * @param act
     *            当前游戏的主界面Activity
     * @return 已连接的GoogleApiClient，不可用时为null
     */
    public static GoogleApiClient getGoogleApiClient(Activity act)
    {
        if (act == null)
        {
            return null;
        }
        try
        {
            // Only a connected client is handed out, so callers need no connection check of their
            // own. A disconnected client is reported as null.
            GoogleApiClient googleApiClient = ((R2IApplication) act.getApplication()).getGoogleApiClient();
            if (googleApiClient != null && googleApiClient.isConnected())
            {
                return googleApiClient;
            }
        }
        catch (Exception e)
        {
            R2GoogleGamesLogger.e("exception when getting GoogleApiClient");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 显示Google游戏的成就界面
     * 
     * @param act
     *            当前游戏的主界面Activity
     */
    public static void showAchievements(Activity act)
    {
        if (act == null)
        {
            R2GoogleGamesLogger.e("showAchievements() called with act = null");
        }
        else
        {
            try
            {
                GoogleApiClient googleApiClient = ((R2IApplication) act.getApplication()).getGoogleApiClient();
                if (googleApiClient != null && googleApiClient.isConnected())
                {
                    // The achievements screen is started from the given activity, so its result
                    // arrives in that activity's onActivityResult with request code 1597.
                    act.startActivityForResult(Games.Achievements.getAchievementsIntent(googleApiClient), 1597);
                }
                else
                {
                    R2GoogleGamesLogger.e("showAchievements() called with GoogleApiClient is null or not connected");
                }
            }
            catch (Exception e)
            {
                R2GoogleGamesLogger.e("exception when showAchievements() called");
                e.printStackTrace();
            }
        }
    }

    /**
     * 解锁成就
     * 
     * @param act
     *            当前游戏的主界面Activity
     * @param achievement_id
     *            云控制台上声明的成就的ID
     * @return true表明解锁成功，false表明解锁失败
     */
    public static boolean unlockAchievement(Activity act, String achievement_id)
    {
        // Null or empty IDs are rejected before the application is touched, so no exception path
        // is taken for them.
        if (act == null || achievement_id == null || "".equals(achievement_id))
        {
            R2GoogleGamesLogger.e("unlockAchievement() called with null arguments");
            return false;
        }
        try
        {
            GoogleApiClient googleApiClient = ((R2IApplication) act.getApplication()).getGoogleApiClient();
            if (googleApiClient != null && googleApiClient.isConnected())
            {
                // The unlock is sent without waiting for a server reply, so true means the request
                // was issued, not confirmed.
                Games.Achievements.unlock(googleApiClient, achievement_id);
                R2GoogleGamesLogger.e("achievement[" + achievement_id + "] is unlocked successfully");
                return true;
            }
            R2GoogleGamesLogger.e("unlockAchievement() called when GoogleApiClient is null or not connected");
        }
        catch (Exception e)
        {
            R2GoogleGamesLogger.e("exception when unlockAchievement() called");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 增加成就的进度值
     * 
     * @param act
     *            当前游戏的主界面Activity
     * @param achievement_id
     *            云控制台上声明的成就的ID
     * @param increment
     *            进度值的增加量
     * @return true表明增加进度值成功，false表明增加进度值失败
     */
    public static boolean incrementAchievement(Activity act, String achievement_id, int increment)
    {
        if (act == null || achievement_id == null || "".equals(achievement_id))
        {
            R2GoogleGamesLogger.e("incrementAchievement() called with null arguments");
            return false;
        }
        try
        {
            GoogleApiClient googleApiClient = ((R2IApplication) act.getApplication()).getGoogleApiClient();
            if (googleApiClient != null && googleApiClient.isConnected())
            {
                // The increment is passed to Games unchanged, with no check on its sign or size.
                // As with unlock, true means only that the call was made on a connected client.
                Games.Achievements.increment(googleApiClient, achievement_id, increment);
                R2GoogleGamesLogger.e("achievement[" + achievement_id + "] is increased by " + increment);
                return true;
            }
            R2GoogleGamesLogger.e("incrementAchievement() called when GoogleApiClient is null or not connected");
        }
        catch (Exception e)
        {
            R2GoogleGamesLogger.e("exception when incrementAchievement() called");
            e.printStackTrace();
        }
        return false;
    }

}
