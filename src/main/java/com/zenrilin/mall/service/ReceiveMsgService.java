/*
 * A client binds to the service, gets the instance through MyBinder.getService and registers its
 * GetConnectState with setOnGetConnectState. The service registers a connectivity receiver in
 * onCreate and removes it in onDestroy. On each connectivity broadcast it checks the active
 * network and passes the result to the listener. The listener is the only state that the receiver
 * and the client share.
 */
package com.zenrilin.mall.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound service that watches the network connection and tells its client (GetConnectState)
 * whether the device is connected, each time the connection changes.
 */
public class ReceiveMsgService extends Service {

    private final MyBinder binder = new MyBinder();
    private GetConnectState onGetConnectState;

    /**
     * Broadcasts that arrive before a listener is set, or after it is set to null, are dropped.
     */
    private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (onGetConnectState != null) {
                onGetConnectState.GetState(isConnected());
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here ties the receiver to the service's life, which starts with the first
        // bind.
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; a receiver left registered after destruction
        // would leak the service.
        unregisterReceiver(connectionReceiver);
        super.onDestroy();
    }

    public void setOnGetConnectState(GetConnectState onGetConnectState) {
        this.onGetConnectState = onGetConnectState;
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public class MyBinder extends Binder {
        public ReceiveMsgService getService() {
            return ReceiveMsgService.this;
        }
    }

    /** Receives the connection state: true when connected. */
    public interface GetConnectState {
        void GetState(boolean connectStateRider);
    }
}
