/*
 * Stand-in for Google Play services (com.google.android.gms.common.api.GoogleApiClient).
 * It is not the real library: it is written from this project's callers only.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The sign-in client. The Google account is named by the system properties "gms.account.id"
 * and "gms.account.name". connect() answers on the main Looper: onConnected(null) when the id
 * property is set, else onConnectionFailed with SIGN_IN_REQUIRED. The client keeps the
 * achievements, increments and scores sent through it so tests can see them.
 */
public class GoogleApiClient {
    private static final String TAG = "GoogleApiClient";
    private static final String ACCOUNT_ID_PROPERTY = "gms.account.id";
    private static final String ACCOUNT_NAME_PROPERTY = "gms.account.name";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> connectionFailedListeners;
    private final List<Api> apis;
    private final List<Scope> scopes;
    private boolean connected = false;
    private boolean connecting = false;
    private String accountId = null;
    private String accountName = null;
    private final Set<String> unlockedAchievements = new LinkedHashSet<String>();
    private final Map<String, Integer> achievementIncrements = new LinkedHashMap<String, Integer>();
    private final Map<String, Long> submittedScores = new LinkedHashMap<String, Long>();

    private GoogleApiClient(Builder builder) {
        connectionCallbacks = builder.connectionCallbacks;
        connectionFailedListeners = builder.connectionFailedListeners;
        apis = builder.apis;
        scopes = builder.scopes;
    }

    /**
     * Starts connecting; the answer is posted to the main Looper.
     */
    public void connect() {
        Log.i(TAG, "connect() apis=" + apis + " scopes=" + scopes);
        connecting = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A disconnect before the answer drops it.
                if (!connecting) {
                    return;
                }
                connecting = false;
                String id = System.getProperty(ACCOUNT_ID_PROPERTY);
                if (id == null || id.length() == 0) {
                    Log.i(TAG, "connection failed: no Google account");
                    ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
                    for (OnConnectionFailedListener listener : connectionFailedListeners) {
                        listener.onConnectionFailed(result);
                    }
                } else {
                    connected = true;
                    accountId = id;
                    accountName = System.getProperty(ACCOUNT_NAME_PROPERTY);
                    Log.i(TAG, "connected as id=" + accountId + " name=" + accountName);
                    for (ConnectionCallbacks callbacks : connectionCallbacks) {
                        callbacks.onConnected(null);
                    }
                }
            }
        });
    }

    public void disconnect() {
        Log.i(TAG, "disconnect()");
        connecting = false;
        connected = false;
        accountId = null;
        accountName = null;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * The signed-in account's id, or null when not connected.
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * The signed-in account's display name, or null when not connected or not set.
     */
    public String getAccountName() {
        return accountName;
    }

    public void recordAchievementUnlock(String achievementId) {
        Log.i(TAG, "achievement unlocked: " + achievementId);
        unlockedAchievements.add(achievementId);
    }

    public void recordAchievementIncrement(String achievementId, int steps) {
        Integer total = achievementIncrements.get(achievementId);
        int newTotal = (total == null ? 0 : total) + steps;
        Log.i(TAG, "achievement incremented: " + achievementId + " by " + steps + " (total " + newTotal + ")");
        achievementIncrements.put(achievementId, newTotal);
    }

    public void recordScore(String leaderboardId, long score) {
        Log.i(TAG, "score submitted: " + leaderboardId + " = " + score);
        submittedScores.put(leaderboardId, score);
    }

    public Set<String> getUnlockedAchievements() {
        return unlockedAchievements;
    }

    /**
     * The sum of the increments sent, per achievement id.
     */
    public Map<String, Integer> getAchievementIncrements() {
        return achievementIncrements;
    }

    /**
     * The last score submitted, per leaderboard id.
     */
    public Map<String, Long> getSubmittedScores() {
        return submittedScores;
    }

    /**
     * Collects the callbacks, APIs and scopes for a new client.
     */
    public static class Builder {
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> connectionFailedListeners = new ArrayList<OnConnectionFailedListener>();
        private final List<Api> apis = new ArrayList<Api>();
        private final List<Scope> scopes = new ArrayList<Scope>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            connectionFailedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public interface ServerAuthCodeCallbacks {
        CheckResult onCheckServerAuthorization(String idToken, Set<Scope> scopes);

        boolean onUploadServerAuthCode(String idToken, String serverAuthCode);

        /**
         * The answer to a server authorization check; the project's code only returns null.
         */
        class CheckResult {
        }
    }
}
