/*
 * A sticky service that binds to IMEventService and keeps that binding up: when the connection
 * drops, it starts IMEventService again and rebinds. It hands out a binder that reports its own
 * name. When destroyed it restarts itself, unless an AppExitEvent arrived on EventBus first. That
 * event unbinds, clears restartOnDestroy and stops the service. The binder and connection are
 * built in onCreate, so they exist before onStartCommand or onBind use them.
 */
package com.mm.michat.common.KeepLiveService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;

import com.mm.michat.impush.IMEventService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppExitEvent;
import unnamed.DebugLog;
import unnamed.IProcessConnection;
import unnamed.KeepAliveManager;
import unnamed.Logger;
import org.greenrobot.eventbus.Subscribe;


public class LiveServiceA extends KeepliveService {

    private final static String TAG = LiveServiceA.class.getSimpleName();

    private IBinder binder;
    private ServiceConnection connection;
    /**
     * Cleared only by the AppExitEvent handler, so a normal destroy restarts the service while an
     * app exit lets it stay stopped.
     */
    private boolean restartOnDestroy = true;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        binder = new ServerNameBinder();
        connection = new IMServiceConnection();
        KeepAliveManager.getInstance().startForeground(LiveServiceA.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            unnamed.Logger.d("LiveServiceA","onCreate");
            // Runs on every start command with the same connection object; a failure to bind is
            // only logged and the service still returns START_STICKY. BIND_IMPORTANT asks the
            // system to treat the bound service as being as important as this client.
            bindService(new Intent(this, IMEventService.class), connection, Context.BIND_IMPORTANT);

        } catch (Exception e) {
            Logger.d("liveseviceA--onStartCommand", e.getMessage());
            DebugLog.writeLog("liveseviceA--onStartCommand", e.getMessage());
        }
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, which binds once more.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unnamed.Logger.d("liveseviceA---onDestroy", "onDestroy");
        EventBus.getDefault().unregister(this);
        // onDestroy runs again for the restarted instance, so this chain continues until an exit
        // event clears the flag.
        if (restartOnDestroy) {
            restartService();
        }
    }

    public void restartService() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), LiveServiceA.class);
        DebugLog.writeLog("restartService", "LiveServiceA被杀死，重启...");
        Logger.d("liveseviceA---onDestroy","restartService");
        startService(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(AppExitEvent exitAppEvent) {

        if (exitAppEvent != null) {
            // Unbinds before stopping; clearing the flag ahead of stopSelf makes the onDestroy
            // that follows skip restartService.
            unbindService(connection);

            restartOnDestroy = false;
            stopSelf();
        }
    }

    /**
     * Binder returned from onBind: getServerName gives this class's simple name and isAlive is
     * always true, while the start and stop keep-alive calls do nothing.
     */
    class ServerNameBinder extends IProcessConnection.ProcessConnectionStub {

        private ServerNameBinder() {
        }

        @Override
        public String getServerName() throws RemoteException {
            return TAG;
        }

        @Override
        public void startKeepAlive() throws RemoteException {

        }

        @Override
        public void stopKeepAlive() throws RemoteException {

        }

        @Override
        public boolean isAlive() throws RemoteException {
            return true;
        }
    }
    class IMServiceConnection implements ServiceConnection {
        private IMServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DebugLog.writeLog("onServiceConnected", "bind " + "LiveServiceA");
            try {
                // Reads the remote side's name over IPC through the stub interface; a
                // RemoteException is logged and does not undo the binding.
                unnamed.Logger.d("local connect to IMEvent: " + IProcessConnection.ProcessConnectionStub.asInterface(service).getServerName());
            } catch (RemoteException e) {
                e.printStackTrace();
                Logger.d("liveseviceA--onServiceConnected", e.getMessage());
                DebugLog.writeLog("liveseviceA--onServiceConnected", e.getMessage());
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(LiveServiceA.this, IMEventService.class));
                }else {
                    startService(new Intent(LiveServiceA.this, IMEventService.class));
                }

                // 绑定上
                bindService(new Intent(LiveServiceA.this, IMEventService.class), connection, Context.BIND_IMPORTANT);

            } catch (Exception e) {
                Logger.d("liveseviceA--onServiceDisconnected", e.getMessage());
                DebugLog.writeLog("liveseviceA--onServiceDisconnected",  e.getMessage());
            }
            unnamed.Logger.d("liveseviceA---onServiceDisconnected","unbind " + "LiveServiceA");
            DebugLog.writeLog("liveseviceA---onServiceDisconnected","unbind " + "LiveServiceA");
        }
    }
}
