/*
 * Runs a single Google sign-in in its own Activity and reports the outcome through a statically
 * held callback. start saves the callback and launches the activity with a bundle holding the
 * login type and the progress-dialog flag. onCreate checks Play Services, reads that bundle and
 * builds the client, and onStart connects it. Connection failures lead to a Google resolution
 * screen or an error dialog; onActivityResult then reconnects or cancels. onConnected reads the
 * current Plus person and ends with success or error. Every outcome goes through one of the quitOn
 * methods, which notify the callback and finish; once isCancelled is set, they and the connection
 * callbacks do nothing more.
 */
package com.evrania.sdk.google.games;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.evrania.sdk.google.games.callbacks.R2GoogleGamesLoginCallback;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;
import com.evrania.sdk.google.games.utils.R2GoogleGamesLogger;

import java.util.Set;

/**
 * 游戏内用户进行谷歌登录使用的的Activity
 */
public class R2GoogleGamesLoginAct extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ServerAuthCodeCallbacks
{


    /**
     * 请求解决服务时约定的请求码
     */
    private static final int REQUEST_RESOLVE_ERROR = 1001;

    /**
     * Extra key under which start puts the launch bundle and onCreate reads it back.
     */
    private static final String GOOGLE_LOGIN_DATA = "google_login_data";

    /**
     * Static because a callback object cannot travel in an Intent. Each call to start overwrites
     * it, so only the most recent caller's callback is notified.
     */
    private static R2GoogleGamesLoginCallback loginCallback = null;

    /**
     * 谷歌游戏功能客户端的API类
     */
    private GoogleApiClient mGoogleApiClient = null;

    /**
     * 该成员变量记录着是否正在处理错误，false即没有解决错误，true即正在处理错误，且保证在处理过程中不进行其他错误的处理 该成员变量用于保护错误处理过程的安全
     */
    private boolean mResolvingError = false;

    /**
     * Saved by showErrorDialog so that onDialogDismissed can report the same code in its error.
     */
    private int googleErrorCode;

    /**
     * 该成员变量的值记录着设备当前是否可用GooglePlayService
     */
    boolean isGooglePlayServicesAvailable = false;

    private Bundle startData = null; // Activity开始时候启动时的数据;

    /**
     * An empty type matches neither login constant, so buildGoogleApiClient adds only the Plus
     * API.
     */
    private String loginType = ""; // 登陆类型;

    /**
     * 登录过程中是否使用固定显示进度条,默认为否;
     */
    private boolean isUsingProgressDialog = false;

    private R2GoogleGamesLoginResult loginResult = null;

    /**
     * 连接Google服务出现无法解决的错误时使用的错误对话框
     */
    private Dialog errorDialog = null;

    /**
     * 正在登录的进度展示框
     */
    private ProgressDialog dialog = null;

    /**
     * 登录过程中是否被取消;
     */
    private boolean isCancelled = false;

    /**
     * 进度条的取消是否由程序(onDestroy)触发，为false时表示由用户取消
     */
    private boolean cancelledByProgram = false;

    /**
     * 玩家在Google玩游戏或Google+中的用户名
     */
    private String personDisplayName = "";

    /**
     * 玩家在Google的用户ID信息
     */
    private String personGoogleUid = "";

    /**
     * Plus login: Plus API only, with the cancelable system progress dialog shown while
     * connecting.
     */
    public static void startForGooglePlusLogin(Context context, R2GoogleGamesLoginCallback callback)
    {
        Bundle bundle = new Bundle();
        bundle.putString(R2GoogleGamesMetadata.LOGIN_TYPE_KEY, R2GoogleGamesMetadata.LOGIN_WITH_PLUS);
        bundle.putBoolean(R2GoogleGamesMetadata.IS_USING_PROGRESS_DIALOG_KEY, true);
        start(context, bundle, callback);
    }

    /**
     * Games login: Plus and Games APIs, with no progress dialog.
     */
    public static void startForGoogleGamesLogin(Context context, R2GoogleGamesLoginCallback callback)
    {
        Bundle bundle = new Bundle();
        bundle.putString(R2GoogleGamesMetadata.LOGIN_TYPE_KEY, R2GoogleGamesMetadata.LOGIN_WITH_GAMES);
        bundle.putBoolean(R2GoogleGamesMetadata.IS_USING_PROGRESS_DIALOG_KEY, false);
        start(context, bundle, callback);
    }

    /**
     * With a null context the callback is not stored and nothing starts, so no result is ever
     * reported.
     */
    private static void start(Context context, Bundle bundle, R2GoogleGamesLoginCallback callback)
    {
        if (context == null)
        {
            R2GoogleGamesLogger.e("GooglePlayLoginAct Start() called with null arguments");
            return;
        }
        loginCallback = callback;
        Intent it = new Intent(context, R2GoogleGamesLoginAct.class);
        if (bundle != null)
        {
            it.putExtra(GOOGLE_LOGIN_DATA, bundle);
        }
        // The context may be an Application rather than an Activity. Starting an activity from
        // such a context requires FLAG_ACTIVITY_NEW_TASK.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }


    /**
     * onCreate()方法中检查Google Play服务是否可用，如果不可用，那么登陆失败 如果可用,开始连接Google服务
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        R2GoogleGamesLogger.i("R2GoogleGamesLoginAct onCreate() called");

        // 首先查看是否能够使用谷歌游戏核心服务，然后根据返回值进行下一步的操作
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS)
        {
            R2GoogleGamesLogger.e("Google Play Services is available");
            isGooglePlayServicesAvailable = true;
        }

        // 如果设备当前不能使用Google play服务
        if (!isGooglePlayServicesAvailable)
        {
            // 登录失败的响应
            quitOnError(R2GoogleGamesLoginError.TYPE.GOOGLE_SERIVCES_UNAVAILABLE.create());
        }
        else
        {
            // 读取启动参数，然后构造GoogleApiClient
            if (getIntent() != null)
            {
                // With no extras, startData stays null, so the defaults apply: empty login type
                // and no dialog.
                startData = getIntent().getBundleExtra(GOOGLE_LOGIN_DATA);
            }
            if (startData != null)
            {
                loginType = startData.getString(R2GoogleGamesMetadata.LOGIN_TYPE_KEY);

                if (loginType == null)
                {
                    loginType = "";
                }

                isUsingProgressDialog = startData.getBoolean(R2GoogleGamesMetadata.IS_USING_PROGRESS_DIALOG_KEY, false);
            }
            // Only the client is built here. Connecting waits for onStart, which runs after
            // onCreate, and the dialog covers that wait.
            buildGoogleApiClient();
            showSystemDefaultProgressDialog();
        }
    }

    /**
     * 生成一个GoogleApiClient用于和Google的交互
     */
    private void buildGoogleApiClient()
    {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        // Plus is added for every login type because onConnected always reads the user through
        // Plus.PeopleApi.
        builder.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN);

        if (R2GoogleGamesMetadata.LOGIN_WITH_GAMES.equalsIgnoreCase(loginType))
        {
            // The Games API is added only for a Games login. Only this kind of client is later
            // stored in the application for achievement calls.
            builder.addApi(Games.API).addScope(Games.SCOPE_GAMES);
        }
        mGoogleApiClient = builder.build();
    }

    /**
     * onStart()中连接到GoogleApiClient，以使用谷歌游戏功能
     */
    @Override
    public void onStart()
    {
        super.onStart();
        R2GoogleGamesLogger.i("R2GoogleGamesLoginAct onStart() called,start to connect GoogleApiClient");
        // While a resolution screen is open, returning to this activity runs onStart again.
        // Connecting is skipped then, because onActivityResult decides whether to reconnect.
        if (!mResolvingError && mGoogleApiClient != null)
        {
            // 连接结果通过onConnected或onConnectionFailed回调
            mGoogleApiClient.connect();
        }
    }

    /**
     * 显示Google报错信息的对话框
     */
    private void showErrorDialog(int errorCode)
    {
        googleErrorCode = errorCode;
        // REQUEST_RESOLVE_ERROR is passed so that any result from this dialog is routed to the
        // same branch of onActivityResult as a resolution.
        errorDialog = GooglePlayServicesUtil.getErrorDialog(errorCode, this, REQUEST_RESOLVE_ERROR);
        // However the dialog closes, the login ends with an error carrying googleErrorCode.
        errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {

            @Override
            public void onDismiss(DialogInterface dialog)
            {
                onDialogDismissed();
            }
        });
        errorDialog.show();
    }

    /**
     * 当报错对话框消失时的回调
     */
    public void onDialogDismissed()
    {
        mResolvingError = false;
        // 既然谷歌的报错对话框消失了，说明给出的解决方案并未解决问题，我们认为是失败结束了
        quitOnError(new R2GoogleGamesLoginError(googleErrorCode, "OCCURED ERROR CANNOT BE RESOLVED BY GOOGLE SERVICE"));
    }

    /**
     * 如果调用者要求在登录时候使用系统默认的进度条显示,那么显示等待登录状态的进度条
     */
    private void showSystemDefaultProgressDialog()
    {
        // Only a Plus login sets this flag, so Games logins never show the dialog.
        if (isUsingProgressDialog)
        {
            if (dialog != null)
            {
                dialog = null;
            }
            dialog = new ProgressDialog(this);
            // Both flags are reset for the new dialog. A stale cancel state would otherwise
            // silence every quit method.
            isCancelled = false;
            cancelledByProgram = false;
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    // isCancelled is set before quitting, which is why quitOnUserCancle, unlike
                    // the other quit methods, does not check it.
                    isCancelled = true;
                    // cancelledByProgram is true only when onDestroy cancels the dialog. In that
                    // case the callback must not receive an extra onCancel.
                    if (!cancelledByProgram)
                    {
                        R2GoogleGamesLogger.e("---user call OnCancelListener()---");
                        quitOnUserCancle();
                    }
                    else
                    {
                        R2GoogleGamesLogger.e("---onDestroy call OnCancelListener()---");
                    }
                }
            });
            // The back key cancels the login, but a touch outside the dialog does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * 登录过程结束时，消去正在登录的进度条
     */
    private void dismissSystemDefaultProgressDialog()
    {
        if (isUsingProgressDialog && dialog != null)
        {
            dialog.dismiss();
        }
    }

    /**
     * 当连接谷歌游戏服务失败时的的回调函数
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {
        R2GoogleGamesLogger.e("onConnectionFailed() called");
        // After a user cancel, the callback has already received onCancel, so a later failure is
        // dropped rather than reported.
        if (isCancelled)
        {
            // 调用者已经取消了登录操作，所以不再进行后续的处理
        }
        else
        {
            if (connectionResult != null)
            {
                R2GoogleGamesLogger.e("ConnectionFailed = [errorCode:" + connectionResult.getErrorCode() + ",canBeResolved:"
                        + connectionResult.hasResolution() + "]");
                // Only one resolution or error dialog runs at a time. Further failures that arrive
                // meanwhile are ignored.
                if (mResolvingError)
                {
                    // 处理错误的过程中，那么我们不处理当前这一发生的错误
                }
                else
                {
                    if (!connectionResult.hasResolution())
                    {
                        // 如果这个错误不可以被谷歌判断解决，那么我们只能弹出一个错误对话框来提示错误
                        R2GoogleGamesLogger.e("CANNOT USE GOOGLE PLAY SERVICE");
                        // The error dialog is the final path: its dismissal clears the flag and
                        // ends the login with an error.
                        showErrorDialog(connectionResult.getErrorCode());
                        mResolvingError = true;
                    }
                    else
                    {
                        // 如果能够解决，那么认为正在进行错误处理
                        try
                        {
                            // The flag is set before the resolution screen opens, so the onStart
                            // that runs on return does not reconnect early.
                            mResolvingError = true;
                            R2GoogleGamesLogger.i("connectionResult.startResolutionForResult() called");
                            connectionResult.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // If the resolution cannot be launched, the client tries to connect
                            // again, and a new failure is handled again.
                            mResolvingError = false;
                            mGoogleApiClient.connect();
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onConnected(Bundle bundle)
    {
        R2GoogleGamesLogger.e("GoogleApiClient onConnected() called");
        // 如果用户已经取消了登录，那么不再处理
        if (isCancelled)
        {

        }
        else
        {
            // 使用Plus.PeopleApi获取登录用户的信息
            Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
            // The Person is read synchronously from the now-connected client. A null value ends
            // the login with an error.
            if (person != null)
            {
                // 取出我们需要的登录用户信息,然后返回给游戏
                personDisplayName = person.getDisplayName();
                personGoogleUid = person.getId();

                loginResult = new R2GoogleGamesLoginResult();
                loginResult.setGoogleDisplayName(personDisplayName);
                loginResult.setGoogleUid(personGoogleUid);
                R2GoogleGamesLogger.i("Google User Info =" + loginResult.toString());
                // An empty or missing ID counts as failure even when a display name exists.
                if (personGoogleUid == null || "".equals(personGoogleUid))
                {
                    // No client is kept after an error, and onStop releases only a Plus client.
                    mGoogleApiClient.disconnect();
                    quitOnError(new R2GoogleGamesLoginError(-1, "NO GOOGLE USER ID INFO RETURN"));
                }
                else
                {
                    // Only a Games login hands its connected client to the application. This is
                    // the client that R2GoogleGamesApi reads.
                    if (R2GoogleGamesMetadata.LOGIN_WITH_GAMES.equalsIgnoreCase(loginType))
                    {
                        try
                        {
                            ((R2IApplication) getApplication()).setGoogleApiClient(mGoogleApiClient);
                        }
                        catch (Exception e)
                        {
                            R2GoogleGamesLogger.e("exception when set the GoogleApiClient");
                            e.printStackTrace();
                        }
                    }
                    quitOnSuccess(loginResult);
                }
            }
            else
            {
                mGoogleApiClient.disconnect();
                quitOnError(new R2GoogleGamesLoginError(-1, "NO USER INFO RETURN"));
            }
        }
    }

    /**
     * 当与Google服务的连接被挂起时的回调
     */
    @Override
    public void onConnectionSuspended(int cause)
    {
        // A suspended connection is reported as a cancel, not an error, unless the user has
        // already cancelled.
        if (isCancelled)
        {

        }
        else
        {
            R2GoogleGamesLogger.e("GooglePlayLoginAct onConnectionSuspended() called");
            // 连接已经断开，此次登录算作取消了
            quitOnCancle();
        }
    }

    /**
     * 未使用服务端授权，返回null
     */
    @Override
    public GoogleApiClient.ServerAuthCodeCallbacks.CheckResult onCheckServerAuthorization(String idToken, Set<Scope> scopeStrings)
    {
        return null;
    }

    /**
     * 未使用服务端授权码，返回false
     */
    @Override
    public boolean onUploadServerAuthCode(String code, String s)
    {
        return false;
    }

    /**
     * Google的各种Activity启动到回调的方法,包括报错可解决时候的界面,和谷歌游戏功能接入的界面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        R2GoogleGamesLogger.i("onActivityResult() called with [requestCode=" + requestCode + ",resultCode=" + resultCode + "]");
        // 如果用户已经取消了登录，那么不再处理
        if (isCancelled)
        {

        }
        else
        {
            // Results arriving after a user cancel are ignored entirely, including the superclass
            // handling.
            super.onActivityResult(requestCode, resultCode, data);
            // 如果当前Activity的回调是报错系统的回调
            if (requestCode == REQUEST_RESOLVE_ERROR)
            {
                // 此时已经完成了错误的处理过程，所以标志位设置为false
                mResolvingError = false;
                // RESULT_OK means Google resolved the problem. connect is called only if the
                // client is idle, and the outcome comes back through onConnected or
                // onConnectionFailed.
                if (resultCode == Activity.RESULT_OK)
                {
                    // 确保在错误成功处理后GoogleApiClient是统一连接上了的
                    if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected())
                    {
                        mGoogleApiClient.connect();
                    }
                }
                else
                {
                    // 如果用户取消了报错系统的回调，那么此次登录等同于用户取消了登录操作
                    quitOnCancle();
                }
            }
            else
            {
                // 通过其他方式退出了谷歌接入界面，那么此次登录等同于用户取消了登录操作
                quitOnCancle();
            }
        }
    }

    /**
     * 结束Activity的方式: 用户取消、取消、失败、成功
     */
    private void quitOnUserCancle()
    {
        // No isCancelled check or dialog dismissal is needed here: the only caller is the dialog's
        // cancel listener, which has already set isCancelled, and the dialog is already closing.
        if (loginCallback != null)
        {
            loginCallback.onCancel();
        }
        finish();
    }

    /**
     * Each quitOn method dismisses the dialog, notifies the callback and finishes. The isCancelled
     * guard ensures that once the user has cancelled, no second outcome is reported.
     */
    private void quitOnCancle()
    {
        if (isCancelled)
        {

        }
        else
        {
            dismissSystemDefaultProgressDialog();

            if (loginCallback != null)
            {
                loginCallback.onCancel();
            }

            finish();
        }
    }

    private void quitOnError(R2GoogleGamesLoginError error)
    {
        if (isCancelled)
        {

        }
        else
        {
            dismissSystemDefaultProgressDialog();

            if (loginCallback != null)
            {
                loginCallback.onError(error);
            }

            finish();
        }
    }

    private void quitOnSuccess(R2GoogleGamesLoginResult result)
    {
        if (isCancelled)
        {

        }
        else
        {
            dismissSystemDefaultProgressDialog();

            if (loginCallback != null)
            {
                loginCallback.onSuccess(result);
            }

            finish();
        }
    }

    /********************************************** Activity生命周期函数 *********************************************/

    @Override
    protected void onRestart()
    {
        R2GoogleGamesLogger.e(getClass().getSimpleName() + "-onRestart() called");
        super.onRestart();
    }

    @Override
    protected void onResume()
    {
        R2GoogleGamesLogger.e(getClass().getSimpleName() + "-onResume() called");
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        R2GoogleGamesLogger.e(getClass().getSimpleName() + "-onPause() called");
        super.onPause();
    }

    @Override
    public void onStop()
    {
        R2GoogleGamesLogger.e(getClass().getSimpleName() + "-onStop() called");
        // A Games client is left connected because the application keeps it for later calls.
        if (R2GoogleGamesMetadata.LOGIN_WITH_PLUS.equalsIgnoreCase(loginType))
        {
            if (mGoogleApiClient != null)
            {
                mGoogleApiClient.disconnect();
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        R2GoogleGamesLogger.e(getClass().getSimpleName() + "-onDestroy() called");

        if (dialog != null)
        {
            // Setting cancelledByProgram first makes the cancel listener only log. It also sets
            // isCancelled, so connection callbacks that arrive after destruction are dropped.
            cancelledByProgram = true;
            dialog.cancel();
            dialog = null;
        }
        super.onDestroy();
    }




}
