/*
 * Connects the abstract splus payment manager to an R2 login SDK with Google Play Games, Google
 * in-app billing, Adjust tracking and Chartboost ads. setInitBean must run before onCreate and
 * init, since it stores mInitBean, reads properties into fields and fills the static level and
 * recharge token maps. login routes every result to the shared r2Callback, which stores R2Uid and
 * passes it to the splus login step. rechargeByQuota gets a server order, then _R2Recharge runs
 * the Google purchase with that order, R2Uid and an Adjust token. partner picks the login method
 * and server URLs and gates achievements and leaderboards.
 */
package com.android.splus.sdk._r2;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.android.splus.sdk.apiinterface.AbstractIPayManager;
import com.android.splus.sdk.apiinterface.InitBean;
import com.android.splus.sdk.apiinterface.InitCallBack;
import com.android.splus.sdk.apiinterface.LoginCallBack;
import com.android.splus.sdk.apiinterface.RechargeBean;
import com.android.splus.sdk.apiinterface.RechargeCallBack;
import com.android.splus.sdk.apiinterface.RechargeOriderCallBack;
import com.android.splus.sdk.apiinterface.SDKLog;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.games.Games;
import com.evrania.sdk.R2SDK;
import com.evrania.sdk.callbacks.R2Callback;
import com.evrania.sdk.entity.R2Error;
import com.evrania.sdk.entity.response.ResponseLoginData;
import com.evrania.sdk.google.games.R2GoogleGamesApi;
import com.evrania.sdk.google.iab.R2GoogleIabApi;
import com.evrania.sdk.google.iab.callbacks.GoogleIabCallback;
import com.evrania.sdk.google.iab.entity.GoogleIabError;
import com.evrania.sdk.google.iab.entity.GoogleIabResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class _R2 extends AbstractIPayManager {
    private static final String TAG = "_R2";
    /**
     * Lazily created single instance returned by getInstance; the configuration fields below live
     * on it, while the two token maps are static and shared.
     */
    private static _R2 m_R2;
    /**
     * Maps a level string to an Adjust event token and is filled by getLevel from the level_R2
     * property; it stays null until a value other than "0" is parsed, and AdjustGameLevelData then
     * tracks nothing.
     */
    private static Map<String, String> levelMap = null;
    /**
     * Maps a recharge amount string to an Adjust token and is filled by getRechargeToken;
     * _R2Recharge passes a null token when this is null or lacks the amount.
     */
    private static Map<String, String> rechargeMap = null;
    private String gameId = "";
    private String adjust_appid_token_R2 = "";
    private String adjust_recharge_token_R2 = "";
    private String adjust_login_token_R2 = "";
    /**
     * User id from the last successful R2 login; login clears it, and it is then sent as the uid
     * callback parameter of Adjust events and as the platform user id in payments.
     */
    private String R2Uid = "";
    /**
     * Selects behaviour: 50 uses Google Games login and enables achievements and leaderboards, 50
     * and 98 each pick their own login and pay URLs, and any other value falls back to plain
     * Google login. Overwritten from getUsesdk in setInitBean and onCreate.
     */
    int partner = 50;
    private String cbAppid = "";
    private String cbAppSignature = "";
    /**
     * Public key handed to doIabPay; setInitBean replaces it with the publicKey_R2 property, or
     * with "0" if that property is absent, whenever the bean has properties.
     */
    private String publicKey_R2 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArFJkVUOed20beG0JbW0hPqY68ku7lZHxfjvl1bB+VfXGapqebqWtOiAtoDhT2aRz7Z1Ne5wdMIFKxGKr3O+tQc+3w5J9lfw+fGvB2KLrddhEhJnu1KyDhGKpUtFdWakhFwWauS/vAo/COVvO/zCOyrvXaWcjwfJfYGVKclaFdXCaaMLwObMeSLxUHVbeih6fLMzYW/xDF+qK7vPTaEAabk/y25eb31Gieb5f7rYCHRZG8a1InsFDkkILHJcrh1on1kVFwMQERI4Ow9n5foJetE0sHL9zQQ0MGW+EhFt6/xAU0vSV8c+cT/dwMXMI9n1D/IipoNZiszmySUEugMdRmwIDAQAB";
    private InitBean mInitBean;
    /**
     * Activity of the latest login call; r2Callback uses it for toasts and for loginSuccessSplus,
     * so login must run before any login result arrives.
     */
    Activity mactivity = null;

    /**
     * Double-checked locking: the class lock is taken only while no instance exists yet.
     */
    public static _R2 getInstance() {
        if (m_R2 == null) {
            synchronized (_R2.class) {
                if (m_R2 == null) {
                    m_R2 = new _R2();
                }
            }
        }
        return m_R2;
    }

    //    Adjust 与 Chartboost 初始化
    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // mInitBean is assigned only in setInitBean, so setInitBean must be called before onCreate
        // or this line throws a NullPointerException.
        partner = mInitBean.getUsesdk();
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION; // 这个环境变量代表生产模式
        // The app token comes from adjust_appid_token_R2; it is still the empty field default if
        // setInitBean found no properties.
        AdjustConfig config = new AdjustConfig(activity, adjust_appid_token_R2, environment);
        config.setLogLevel(LogLevel.VERBOSE); // 启动详细日志
        config.setLogLevel(LogLevel.DEBUG); // 启动测试日志
        Adjust.onCreate(config);


        SDKLog.d(TAG, "onCreate : adjust_appid_token_R2=" + adjust_appid_token_R2);
        //调用chartboost
        Chartboost.startWithAppId(activity, cbAppid, cbAppSignature);
        // Notify the beginning of a user session, must not miss it
        Chartboost.onCreate(activity);
        SDKLog.d(TAG, "  Chartboost.onCreate(activity) : cbAppid="+ cbAppid +" cbAppSignature=***");
    }

    /**
     * 获取配置文件内 R2 参数
     *
     * @param bean
     */
    @Override
    public void setInitBean(InitBean bean) {
        super.setInitBean(bean);
        mInitBean = bean;
        // When the bean has no properties, every field keeps its default and neither token map is
        // built.
        Properties mProperties = bean.getProperties();
        if (mProperties != null) {
            partner = mInitBean.getUsesdk();
            // Each missing property falls back to the string "0"; getLevel and getRechargeToken
            // treat "0" as not configured and build no map.
            gameId = mProperties.getProperty("gameid_R2") == null ? "0" : mProperties.getProperty("gameid_R2");
            adjust_appid_token_R2 = mProperties.getProperty("adjust_appid_token_R2") == null ? "0" : mProperties.getProperty("adjust_appid_token_R2");
            // This recharge token string is used only to build rechargeMap through
            // getRechargeToken below.
            String adjust_recharge_token_R2 = mProperties.getProperty("adjust_recharge_token_R2") == null ? "0" : mProperties.getProperty("adjust_recharge_token_R2");
            adjust_login_token_R2 = mProperties.getProperty("adjust_login_token_R2") == null ? "0" : mProperties.getProperty("adjust_login_token_R2");
            publicKey_R2 = mProperties.getProperty("publicKey_R2") == null ? "0" : mProperties.getProperty("publicKey_R2");
            cbAppSignature = mProperties.getProperty("cbAppSignature") == null ?  "0"  :  mProperties.getProperty("cbAppSignature");
            cbAppid = mProperties.getProperty("cbAppid") == null ?  "0"  :  mProperties.getProperty("cbAppid");

            String level_R2 = mProperties.getProperty("level_R2") == null ? "0" : mProperties.getProperty("level_R2");
            getLevel(level_R2);
            getRechargeToken(adjust_recharge_token_R2);
            SDKLog.d(TAG, "gameId=" + gameId + " adjust_appid_token_R2=" + adjust_appid_token_R2 + " adjust_recharge_token_R2="+adjust_recharge_token_R2 + "level_R2="+level_R2);
            SDKLog.d(TAG, "publicKey_R2="+publicKey_R2);
            SDKLog.d(TAG, "cbAppid="+cbAppid+ "  cbAppSignature=***");
        }
    }

    /**
     * Parses comma-separated key=value pairs into a new levelMap, e.g. "10=abc,20=def" gives
     * {10=abc, 20=def}. "0" leaves the existing map as it is, and a string without "=" gives an
     * empty map. Every comma-separated entry must contain "=" or reading index 1 throws; a
     * repeated key keeps its last value, and for "a=b=c" only b is stored.
     */
    public static void getLevel(String levelStr) {
        if (!"0".equals(levelStr)) {
            levelMap = new HashMap<String, String>();
            if (levelStr.contains("=")) {
                if (levelStr.contains(",")) {
                    String[] leve = levelStr.split(",");
                    for (String s : leve) {
                        String[] leveStr = s.split("=");
                        levelMap.put(leveStr[0], leveStr[1]);
                    }
                } else {
                    String[] leve = levelStr.split("=");
                    levelMap.put(leve[0], leve[1]);
                }
            }
            SDKLog.d(TAG, levelMap.toString());
        }
    }

    /**
     * Same parsing as getLevel, but fills rechargeMap, whose keys must be the amount strings later
     * built in _R2Recharge and whose values are Adjust purchase tokens.
     */
    public static void getRechargeToken(String levelStr) {
        if (!"0".equals(levelStr)) {
            rechargeMap = new HashMap<String, String>();
            if (levelStr.contains("=")) {
                if (levelStr.contains(",")) {
                    String[] leve = levelStr.split(",");
                    for (String s : leve) {
                        String[] leveStr = s.split("=");
                        rechargeMap.put(leveStr[0], leveStr[1]);
                    }
                } else {
                    String[] leve = levelStr.split("=");
                    rechargeMap.put(leve[0], leve[1]);
                }
            }
            SDKLog.d(TAG, rechargeMap.toString());
        }
    }

    /**
     * 初始化
     *
     * @param activity         上下文
     * @param gameid           gameid
     * @param appkey           appkey
     * @param initCallBack     回调函数
     * @param useUpdate        是否使用splus热更新
     * @param landscapeduScape 横竖屏参数
     */
    @Override
    public void init(final Activity activity, Integer gameid, String appkey, final InitCallBack initCallBack, boolean useUpdate, Integer landscapeduScape) {
        super.init(activity, gameid, appkey, initCallBack, useUpdate, landscapeduScape);
        // R2SDK and the IAB API are initialised only after initSplus reports back. initSuccess is
        // sent with 6001 only when initBeanSuccess is true; initSplus, which is given initCallBack,
        // reports its own failure.
        mInitBean.initSplus(activity, initCallBack, new InitBean.InitBeanSuccess() {
            @Override
            public void initBeaned(boolean initBeanSuccess) {
                // Runs whatever initBeanSuccess is, so the R2 and billing APIs are initialised
                // even when the splus step failed.
                R2SDK.getInstance(activity).init();
                R2GoogleIabApi.init(activity);
                if (initBeanSuccess) {
                    initCallBack.initSuccess(6001, null);
                }

            }
        });
    }

    /**
     * 登录接口
     *
     * @param activity      上下文
     * @param loginCallBack 回调函数
     */
    @Override
    public void login(final Activity activity, LoginCallBack loginCallBack) {
        super.login(activity, loginCallBack);
        setLoginCallBack(loginCallBack);
        // mactivity is needed by r2Callback, and clearing R2Uid means a cancelled or failed login
        // leaves no uid from an earlier session.
        mactivity = activity;
        R2Uid = "";
        // Both login calls run on the UI thread and share r2Callback; partner 50 uses Google Games
        // sign-in, every other value plain Google sign-in.
        if (partner == 50) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.d(TAG, "login = loginWithGoogleGames");
                    R2SDK.getInstance(activity).loginWithGoogleGames(activity, r2Callback);
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.d(TAG, "login = loginWithGoogle");
                    R2SDK.getInstance(activity).loginWithGoogle(activity, r2Callback);
                }
            });
        }
    }

    /**
     * One callback shared by every login call, so each result is handled with the current
     * mactivity and partner values.
     */
    R2Callback<ResponseLoginData> r2Callback = new R2Callback<ResponseLoginData>() {
        @Override
        public void onCancel() {
            // Cancel and error take the same path: a short toast, in English for partner 50 and in
            // Chinese otherwise.
            SDKLog.d(TAG, "onCancel() called");
            mactivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String msg = "登录失败";
                    if (partner == 50) {
                        msg = "Logon failure";
                    }
                    Toast.makeText(mactivity, msg, Toast.LENGTH_SHORT).show();

                }
            });
        }

        @Override
        public void onError(R2Error e) {
            // The error is logged, then handled exactly like a cancel.
            SDKLog.d(TAG, "R2Error = " + e.toString());
            mactivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String msg = "登录失败";
                    if (partner == 50) {
                        msg = "Logon failure";
                    }
                    Toast.makeText(mactivity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSuccess(ResponseLoginData loginData) {
            SDKLog.d(TAG, "onSuccess() called with r2Uid = " + loginData.getR2Uid());
            // The uid is stored first because the Adjust event, loginSuccessSplus and later
            // payment and level events all read it.
            R2Uid = loginData.getR2Uid();

            // The login event uses adjust_login_token_R2, which is "0" if the property was
            // missing, with the uid attached as a callback parameter.
            AdjustEvent adjustEvent = new AdjustEvent(adjust_login_token_R2); // 输入申请到的登录事件token
            adjustEvent.addCallbackParameter("uid", R2Uid);
            Adjust.trackEvent(adjustEvent);
            SDKLog.d(TAG, "adjust_login_token_R2=" + adjust_login_token_R2);
            // The login verification URL is chosen per partner: 50 and 98 each set their own host,
            // and any other partner leaves whatever URL was already set.
            if (partner == 50) {
                setPexLogin_Url("https://mlapi.example/sdk/integ.login.php");
            }
            if (partner == 98) {
                setPexLogin_Url("https://mlsdapi.example/sdk/integ.login.php");
            }

            // Passes the game id from the init bean and the R2 uid to the inherited splus login
            // step; the remaining four fields are passed empty.
            loginSuccessSplus(mactivity, mInitBean, String.valueOf(mInitBean.getGameid()), R2Uid, "", "", "", "");
            // An interstitial is pre-cached under the "Default" location after every successful
            // login.
            Chartboost.cacheInterstitial("Default") ;
            SDKLog.d(TAG, "Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);");
        }
    };

    /**
     * Result of the latest unlockAchievements call; reset to false at the start of each one.
     */
    boolean achievementUnlocked = false;


    /**
     * 支付接口
     *
     * @param activity     上下文
     * @param rechargeBean 设置充值属性和值的实体类
     * @param callBack     回调函数
     */
    @Override
    public void rechargeByQuota(final Activity activity, final RechargeBean rechargeBean, final RechargeCallBack callBack) {
        super.rechargeByQuota(activity, rechargeBean, callBack);
        // The init bean is attached to the recharge bean before the order request is made.
        rechargeBean.setInitBean(mInitBean);
        // Like the login URL, the pay URL is set only for partner 50 or 98.
        if (partner == 50) {
            setPexPayUrl("https://mlapi.example/sdk/integ.payIndex.php");
        }
        if (partner == 98) {
            setPexPayUrl("https://mlsdapi.example/sdk/integ.payIndex.php");
        }
        // The product id is added to the order request parameters as a string.
        Map<String, String> map = new HashMap<String, String>();
        map.put("productId", String.valueOf(rechargeBean.getProductId()));
        rechargeSetParams(map);

        // getSplusRecharge obtains an order from the server first; only its callback moves on to
        // the Google purchase.
        getSplusRecharge(activity, rechargeBean, callBack, new RechargeOriderCallBack() {
            @Override
            public void callBack(final String orider) {
                // The order reply is handled on the UI thread. Only code 1 starts the Google
                // purchase. Any other code, or unparsable JSON, is reported as 1002.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SDKLog.d(TAG, "orider = " + orider);
                            JSONObject jsonObject = new JSONObject(orider);
                            // Example: {"code":1,"orderid":"A1"} starts the purchase with order id
                            // A1, while {"code":0} fails with 1002.
                            if (1 == jsonObject.optInt("code")) {
                                String oriderId = jsonObject.optString("orderid");
                                _R2Recharge(activity, oriderId, rechargeBean, callBack);
                            } else {
                                callBack.rechargeFaile(1002, "");
                            }
                        } catch (Exception e) {
                            callBack.rechargeFaile(1002, "");
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts a Google in-app purchase for an order id the server has already issued. The product
     * id comes from the Pext JSON of the recharge bean, and the Adjust token is looked up in
     * rechargeMap by amount. The outcome goes to the RechargeCallBack: success, 1002 on error,
     * 1003 on cancel.
     */
    public void _R2Recharge(final Activity activity, final String orider, final RechargeBean rechargeBean, final RechargeCallBack callBack) {
        SDKLog.d(TAG, "gameId=" + gameId + " UUid=" + R2Uid);
        String googleProductIdJson = rechargeBean.getPext();

        try {
            String googleProductId = "";
            // Pext must be a JSON object. A non-JSON value throws into the catch, which reports
            // 1002.
            JSONObject jsonObject = new JSONObject(googleProductIdJson);
            // Example: Pext {"identifier":"gem_100"} gives product id gem_100; without that key
            // the id stays empty and the call fails with a message saying the in-app product id is
            // missing.
            if (jsonObject.has("identifier")) {
                googleProductId = jsonObject.optString("identifier");
            }
            if (googleProductId == null || "".equals(googleProductId)) {
                callBack.rechargeFaile(1002, "缺少内购产品id参数");
            } else {
                String keyMoney = String.valueOf(rechargeBean.getMoney());
                // The amount string is parsed to a double for the billing call; a non-numeric
                // value throws into the outer catch and reports 1002.
                double money = Double.parseDouble(keyMoney);
                // rechargeMap keys must match String.valueOf(getMoney()) exactly. An unmatched
                // amount, or no recharge tokens configured, gives a null token.
                String token = rechargeMap == null ? null : rechargeMap.get(keyMoney);
                SDKLog.d(TAG, "money=" + money + " token=" + token);
                // The server order id is passed twice, as the order number and as the game-side
                // order number, with an empty string between them.
                R2GoogleIabApi.doIabPay(
                        activity,
                        publicKey_R2,
                        googleProductId, //json中获取，商品ID
                        orider, //订单号
                        String.valueOf(rechargeBean.getServerId()), //serverId
                        gameId, //gameid
                        R2Uid, //第三方平台用户UID
                        rechargeBean.getRoleId(), //角色ID
                        "",
                        orider, //第三方游戏订单号 splus分配
                        token, //adjust token
                        money, //充值金额
                        new GoogleIabCallback<GoogleIabResult>() {
                            @Override
                            public void onSuccess(final GoogleIabResult rst) {
                                rst.getItemType();
                                rst.getOrderId();
                                rst.getPackageName();
                                rst.getSku();
                                rst.getPurchaseTime();
                                rst.getPurchaseState();
                                rst.getDeveloperPayload();
                                rst.getToken();
                                rst.getOriginalJson();
                                rst.getSignature();
                                // Success is reported with the inherited mUserModel.
                                callBack.rechargeSuccess(mUserModel);
                            }

                            @Override
                            public void onError(GoogleIabError rst) {
                                // Any billing error maps to 1002 and a user cancel to 1003, the
                                // same codes used for the order and JSON failures above.
                                callBack.rechargeFaile(1002, "");
                            }

                            @Override
                            public void onCancel() {
                                callBack.rechargeFaile(1003, "");
                            }
                        });
            }
        } catch (Exception e) {
            callBack.rechargeFaile(1002, "");
        }
    }


    /**
     * 游戏等级数据统计接口
     *
     * @param level 等级
     */
    @Override
    public void AdjustGameLevelData(String level) {
        super.AdjustGameLevelData(level);
        SDKLog.d(TAG, "AdjustGameLevelData level=" + level + "token = " + (levelMap != null ? levelMap.get(level) : null));
        // Tracks only when levelMap exists and holds this exact level string; with level_R2
        // "10=abc", level "10" sends event abc with the current uid and level "11" sends nothing.
        if (null != levelMap) {
            if (levelMap.containsKey(level)) {
                SDKLog.d(TAG, "level token:" + levelMap.get(level));
                AdjustEvent adjustEvent = new AdjustEvent(levelMap.get(level)); // 输入等级对应的事件token
                adjustEvent.addCallbackParameter("uid", R2Uid);
                Adjust.trackEvent(adjustEvent);
                SDKLog.d(TAG, "玩家等级追踪接口 END");
            }
        }
    }

    /**
     * 游戏数据统计接口
     *
     * @param activity   上下文
     * @param serverId   区服ID
     * @param serverName 区服名称
     * @param roleId     角色ID
     * @param roleName   角色名
     * @param level      游戏中的角色等级
     * @param stats      数据统计类型
     * @param department 关系链ID(公会ID)
     * @param relaNme    关系链名称(公会名称)
     */
    @Override
    public void sendGameStatics(Activity activity, String serverId, String serverName,
                                String roleId, String roleName, String level, String stats,
                                String department, String relaNme) {
        // Only delegates to the base class; no R2, Adjust or Chartboost call is made here.
        super.sendGameStatics(activity, serverId, serverName, roleId, roleName,
                level, stats, department, relaNme);
    }

    /**
     * 与Activity生命周期一致
     *
     * @param activity 上下文
     */
    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        // Lifecycle forwarding: Chartboost receives start, resume, pause, stop and destroy, while
        // Adjust receives only resume and pause.
        Chartboost.onStart(activity);
    }

    /**
     * 与Activity生命周期一致
     *
     * @param activity 上下文
     */
    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        Adjust.onPause();
        Chartboost.onPause(activity);
    }

    /**
     * 与Activity生命周期一致
     *
     * @param activity 上下文
     */
    @Override
    public void onRestart(Activity activity) {
        // Only delegates; no extra SDK work is done on restart.
        super.onRestart(activity);
    }

    /**
     * 与Activity生命周期一致
     *
     * @param activity 上下文
     */
    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        Adjust.onResume();
        Chartboost.onResume(activity);
    }

    /**
     * 与Activity生命周期一致
     *
     * @param activity 上下文
     */
    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        Chartboost.onStop(activity);
    }

    /**
     * 与Activity生命周期一致
     *
     * @param requestCode
     * @param resultCode
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The leaderboard screen started with request code 5001 returns here and is passed to the
        // base class only.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 与Activity生命周期一致
     *
     * @param activity 上下文
     */
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        Chartboost.onDestroy(activity);
    }


    /**
     * 解锁成就接口 判断是否被解锁
     *
     * @param activity       上下文
     * @param achievementsId 成就ID
     * @return 是否解锁成功
     */
    @Override
    public boolean unlockAchievements(Activity activity, String achievementsId) {
        super.unlockAchievements(activity, achievementsId);
        // Reset first so that every path that skips the unlock returns false.
        achievementUnlocked = false;
        SDKLog.d(TAG, "unlockAchievements: achievementsId =" + achievementsId);
        // Achievements work only for partner 50 with a Google Games sign-in; otherwise the method
        // only logs and returns false.
        if (partner != 50) {
            SDKLog.d(TAG, "showAchievements<------partner != APIConstants.SPLUS_R2 ");
        } else {
            if (R2GoogleGamesApi.isPlayerLoggedInWithGoogleGames(activity)) {
                SDKLog.d(TAG, "unlockAchievements: gamesLogin true ");
                // The return value is whatever R2GoogleGamesApi.unlockAchievement reports.
                achievementUnlocked = R2GoogleGamesApi.unlockAchievement(activity, achievementsId);
                SDKLog.d(TAG, "unlockAchievements: achievementsId achievementUnlocked =" + achievementUnlocked);
            } else {
                SDKLog.d(TAG, "unlockAchievements: gamesLogin false ");
            }
        }
        SDKLog.d(TAG, "unlockAchievements: achievementUnlocked =" + achievementUnlocked);
        return achievementUnlocked;

    }

    /***
     * 展示成就接口
     *
     * @param activity 上下文
     */
    @Override
    public void showAchievements(final Activity activity) {
        super.showAchievements(activity);
        // Only partner 50 shows achievements; other values just log.
        if (partner != 50) {
            SDKLog.d(TAG, "showAchievements<------partner != APIConstants.SPLUS_R2 ");
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDKLog.d(TAG, "showAchievements<------ ");
                    // showAchievements
                    R2GoogleGamesApi.showAchievements(activity);
                    if (R2GoogleGamesApi.isPlayerLoggedInWithGoogleGames(activity)) {
                        SDKLog.d(TAG, "showAchievements: gamesLogin true ");
                        SDKLog.d(TAG, "showAchievements: showAchievements ");
                    } else {
                        SDKLog.d(TAG, "showAchievements: gamesLogin false ");
                    }
                }
            });
        }

    }

    /**
     * 提交积分排行行接口
     *
     * @param activity 上下文
     * @param leaderId 排行榜ID
     * @param socre    积分
     */
    @Override
    public void LeaderboardsSubmitScore(Activity activity, String leaderId, long socre) {
        super.LeaderboardsSubmitScore(activity, leaderId, socre);
        SDKLog.d(TAG, "LeaderboardsSubmitScore<------ ");
        if (partner != 50) {
            SDKLog.d(TAG, "showAchievements<------partner != APIConstants.SPLUS_R2 ");
        } else {
            // Score submission needs partner 50 and a Google Games sign-in; the score goes through
            // the GoogleApiClient supplied by R2GoogleGamesApi.
            if (R2GoogleGamesApi.isPlayerLoggedInWithGoogleGames(activity)) {
                SDKLog.d(TAG, "LeaderboardsSubmitScore: gamesLogin true ");
                Games.Leaderboards.submitScore(R2GoogleGamesApi.getGoogleApiClient(activity), leaderId, socre);
                SDKLog.d(TAG, "LeaderboardsSubmitScore: showAchievements ");
            } else {
                SDKLog.d(TAG, "LeaderboardsSubmitScore: gamesLogin false ");
            }
        }

    }

    /**
     * 打开排行行界面
     *
     * @param activity 上下文
     * @param leaderId 排行榜ID
     */
    @Override
    public void LeaderboardsShow(Activity activity, String leaderId) {
        super.LeaderboardsShow(activity, leaderId);
        SDKLog.d(TAG, "LeaderboardsShow<------ leaderId " + leaderId);
        if (partner != 50) {
            SDKLog.d(TAG, "showAchievements<------partner != APIConstants.SPLUS_R2 ");
        } else {
            // Same guard as score submission; the leaderboard intent for leaderId is started with
            // request code 5001, and its result comes back through onActivityResult.
            if (R2GoogleGamesApi.isPlayerLoggedInWithGoogleGames(activity)) {
                SDKLog.d(TAG, "LeaderboardsShow: gamesLogin true ");
                activity.startActivityForResult(
                        Games.Leaderboards.getLeaderboardIntent(
                                R2GoogleGamesApi.getGoogleApiClient(activity), leaderId),
                        5001);
                SDKLog.d(TAG, "LeaderboardsShow: showAchievements ");
            } else {
                SDKLog.d(TAG, "LeaderboardsShow: gamesLogin false ");
            }
        }
    }
}
