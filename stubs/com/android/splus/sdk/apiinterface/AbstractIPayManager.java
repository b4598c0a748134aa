/*
 * Stand-in for the host SDK that loads the _R2 channel plug-in (com.android.splus.sdk.apiinterface.AbstractIPayManager).
 * It is not the real library: it is written from this project's callers only.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's base class for channel plug-ins. Each call is logged. It keeps the login callback,
 * the login and pay URLs and the recharge params, reports a login to the kept callback and
 * answers an order for a recharge.
 */
public abstract class AbstractIPayManager {
    private static final String TAG = "AbstractIPayManager";

    protected UserModel mUserModel;
    private LoginCallBack loginCallBack;
    private String pexLoginUrl;
    private String pexPayUrl;
    private Map<String, String> rechargeParams = new HashMap<String, String>();

    public void onCreate(Activity activity) {
        SDKLog.d(TAG, "onCreate");
    }

    public void setInitBean(InitBean bean) {
        SDKLog.d(TAG, "setInitBean usesdk=" + bean.getUsesdk() + " gameid=" + bean.getGameid());
    }

    public void init(Activity activity, Integer gameid, String appkey, InitCallBack initCallBack, boolean useUpdate, Integer landscape) {
        SDKLog.d(TAG, "init gameid=" + gameid + " useUpdate=" + useUpdate + " landscape=" + landscape);
    }

    public void login(Activity activity, LoginCallBack loginCallBack) {
        SDKLog.d(TAG, "login");
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        SDKLog.d(TAG, "setLoginCallBack");
        this.loginCallBack = loginCallBack;
    }

    public void rechargeByQuota(Activity activity, RechargeBean rechargeBean, RechargeCallBack rechargeCallBack) {
        SDKLog.d(TAG, "rechargeByQuota productId=" + rechargeBean.getProductId() + " money=" + rechargeBean.getMoney());
    }

    public void setPexLogin_Url(String url) {
        SDKLog.d(TAG, "setPexLogin_Url " + url);
        pexLoginUrl = url;
    }

    public void setPexPayUrl(String url) {
        SDKLog.d(TAG, "setPexPayUrl " + url);
        pexPayUrl = url;
    }

    public void rechargeSetParams(Map<String, String> params) {
        SDKLog.d(TAG, "rechargeSetParams " + params);
        rechargeParams = params;
    }

    public String getPexLogin_Url() {
        return pexLoginUrl;
    }

    public String getPexPayUrl() {
        return pexPayUrl;
    }

    public Map<String, String> getRechargeParams() {
        return rechargeParams;
    }

    /**
     * Answers the host's order for the bean: {"code":1,"orderid":"<game id>_<product id>_<time>"}.
     * The bean's InitBean must be set.
     */
    public void getSplusRecharge(Activity activity, RechargeBean rechargeBean, RechargeCallBack rechargeCallBack, RechargeOriderCallBack rechargeOriderCallBack) {
        String orderId = rechargeBean.getInitBean().getGameid() + "_" + rechargeBean.getProductId() + "_" + System.currentTimeMillis();
        String answer = "{\"code\":1,\"orderid\":\"" + orderId + "\"}";
        SDKLog.d(TAG, "getSplusRecharge " + answer);
        rechargeOriderCallBack.callBack(answer);
    }

    /**
     * Records the logged-in user and reports it to the LoginCallBack kept by setLoginCallBack.
     */
    public void loginSuccessSplus(Activity activity, InitBean initBean, String gameid, String uid, String extra1, String extra2, String extra3, String extra4) {
        SDKLog.d(TAG, "loginSuccessSplus gameid=" + gameid + " uid=" + uid);
        mUserModel = new UserModel(uid);
        loginCallBack.loginSuccess(mUserModel);
    }

    public void AdjustGameLevelData(String level) {
        SDKLog.d(TAG, "AdjustGameLevelData level=" + level);
    }

    public void sendGameStatics(Activity activity, String serverId, String serverName, String roleId, String roleName,
                                String level, String stats, String department, String relaNme) {
        SDKLog.d(TAG, "sendGameStatics serverId=" + serverId + " serverName=" + serverName + " roleId=" + roleId
                + " roleName=" + roleName + " level=" + level + " stats=" + stats + " department=" + department
                + " relaNme=" + relaNme);
    }

    public void onStart(Activity activity) {
        SDKLog.d(TAG, "onStart");
    }

    public void onPause(Activity activity) {
        SDKLog.d(TAG, "onPause");
    }

    public void onRestart(Activity activity) {
        SDKLog.d(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        SDKLog.d(TAG, "onResume");
    }

    public void onStop(Activity activity) {
        SDKLog.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        SDKLog.d(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKLog.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }

    /**
     * The host itself unlocks nothing.
     */
    public boolean unlockAchievements(Activity activity, String achievementsId) {
        SDKLog.d(TAG, "unlockAchievements " + achievementsId);
        return false;
    }

    public void showAchievements(Activity activity) {
        SDKLog.d(TAG, "showAchievements");
    }

    public void LeaderboardsSubmitScore(Activity activity, String leaderId, long score) {
        SDKLog.d(TAG, "LeaderboardsSubmitScore " + leaderId + " " + score);
    }

    public void LeaderboardsShow(Activity activity, String leaderId) {
        SDKLog.d(TAG, "LeaderboardsShow " + leaderId);
    }
}
