/*
 * Asks the user for one runtime permission and reports the outcome through a static
 * R2RequestPermissionCallback set by start(). onCreate reads the permission from the intent extra
 * and requests it, recording in denialState which of three denial paths applies.
 * onRequestPermissionsResult, or onActivityResult for the settings flow, sets resultCode to 1 or
 * -1 and finishes, and onDestroy then calls onGranted or onDenied. Because the callback and
 * requestedPermission are static, a second start() replaces the callback of any request still
 * pending.
 */
package com.evrania.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.evrania.sdk.callbacks.R2RequestPermissionCallback;
import com.evrania.sdk.common.utils.SharedPreferencesUtil;

import java.util.Arrays;

/**
 * 用于申请运行时权限的Activity
 */
public class R2RequestPermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String ALWAYS_DENIED_KEY = "always_denied_choosed";
    private static final String IS_SHOWING_SETTING_KEY = "is_showing_setting";
    private static final int PERMISSION_REQUEST_CODE = 5555;
    /**
     * Denial paths: FIRST_DENIED when no rationale is due and the stored flag is unset,
     * ALWAYS_DENIED when that flag is already set, and DENIED_NOT_ALWAYS when the system says a
     * rationale is due.
     */
    private static final int STATE_ALWAYS_DENIED = 2;
    private static final int STATE_DENIED_NOT_ALWAYS = 3;
    private static final int STATE_FIRST_DENIED = 1;
    private static R2RequestPermissionCallback permissionCallback;
    /**
     * onActivityResult only acts on results that carry this code.
     */
    private static final int SETTINGS_REQUEST_CODE = 7001;
    int denialState;
    private String[] grantedPermissions;
    private static String EXTRA_PERMISSION = "permission";
    static String requestedPermission;
    /**
     * 1 means granted and -1 means denied; the default 0 makes onDestroy invoke no callback.
     */
    int resultCode;

    /**
     * String resources are looked up by name at runtime, so the host app must define them under
     * these exact names; getIdentifier returns 0 for a missing name.
     */
    private int getStringResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static void start(Context context, String permission, R2RequestPermissionCallback callback) {
        permissionCallback = callback;
        Intent intent = new Intent(context, R2RequestPermissionActivity.class);
        // Required when starting an Activity from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PERMISSION, permission);
        context.startActivity(intent);
    }

    private void requestPermission(String permission) {
        // A rationale is due after an earlier plain denial, so this case is treated as a denial
        // that is not permanent.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            Log.i("r2_sdk", "denied not always");
            denialState = STATE_DENIED_NOT_ALWAYS;
            ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST_CODE);
            return;
        }
        Log.i("r2_sdk", "shouldShowRequestPermissionRationale is false, request the permission");
        // With no rationale due, the request is either the first one or follows a permanent
        // denial, and the stored flag tells them apart. Example: the first run finds the flag
        // false, sets it and uses FIRST_DENIED; a later run with the rationale still false gets
        // ALWAYS_DENIED.
        if (!SharedPreferencesUtil.getBoolean(getApplicationContext(), ALWAYS_DENIED_KEY)) {
            denialState = STATE_FIRST_DENIED;
            SharedPreferencesUtil.putBoolean(getApplicationContext(), ALWAYS_DENIED_KEY, true);
        } else {
            denialState = STATE_ALWAYS_DENIED;
        }
        ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        if (SETTINGS_REQUEST_CODE == requestCode) {
            // The grant state is read again directly, and the result argument is not used.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), requestedPermission) == PackageManager.PERMISSION_GRANTED) {
                Log.i("r2_sdk", "onActivityResult is called, permission granted, permission = " + requestedPermission);
                grantedPermissions = new String[]{requestedPermission};
                resultCode = 1;
                finish();
                return;
            }
            Log.i("r2_sdk", "onActivityResult is called, permission denied");
            resultCode = -1;
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("r2_sdk", "R2RequestPermissionActivity onCreate() called");
        requestedPermission = getIntent().getStringExtra(EXTRA_PERMISSION);
        requestPermission(requestedPermission);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("r2_sdk", "R2RequestPermissionActivity onDestory() called");
        // The callback fires here, after finish(), and fires only for resultCode 1 or -1.
        if ((resultCode == -1) && (permissionCallback != null)) {
            permissionCallback.onDenied();
            return;
        }
        if ((resultCode == 1) && (permissionCallback != null)) {
            permissionCallback.onGranted(grantedPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("r2_sdk", "onRequestPermissionsResult() called");
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only one permission is requested, so only the first entry is checked; an empty
                // grantResults counts as a denial.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.i("r2_sdk", "permissions = " + Arrays.toString(permissions) + ", granted");
                    resultCode = 1;
                    grantedPermissions = permissions;
                    finish();
                } else {
                    // This branch neither sets resultCode nor finishes; that is left to the retry
                    // and cancel listeners, and the non-cancelable dialog forces the user to pick
                    // one of them.
                    if (STATE_FIRST_DENIED == denialState) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(getStringResourceId(getApplicationContext(), "r2_request_permission_explanation"));
                        builder.setPositiveButton(getStringResourceId(getApplicationContext(), "r2_as_dialog_confirm"), new RetryPermissionClickListener(this));
                        builder.setNegativeButton(getStringResourceId(getApplicationContext(), "r2_as_dialog_cancel"), new CancelPermissionClickListener(this));
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                        break;
                    }
                    if (STATE_ALWAYS_DENIED == denialState) {
                        // The flag is persisted, so the dialog with the settings button appears
                        // only once across runs; any later permanent denial finishes at once with
                        // -1.
                        if (!SharedPreferencesUtil.getBoolean(getApplicationContext(), IS_SHOWING_SETTING_KEY)) {
                            SharedPreferencesUtil.putBoolean(getApplicationContext(), IS_SHOWING_SETTING_KEY, true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(getStringResourceId(getApplicationContext(), "r2_request_permission_explanation"));
                            builder.setPositiveButton(getStringResourceId(getApplicationContext(), "r2_as_dialog_confirm"), new OpenSettingsClickListener(this));
                            AlertDialog alertDialog = builder.create();
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        } else {
                            resultCode = -1;
                            finish();
                        }
                    } else if (STATE_DENIED_NOT_ALWAYS == denialState) {
                        // A denial that is not permanent reports failure at once, without showing
                        // a dialog.
                        resultCode = -1;
                        finish();
                    }

                }
            	break;
		default:
			break;
        }

    }
}
