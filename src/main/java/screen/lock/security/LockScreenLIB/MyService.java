/*
 * Registers a runtime receiver for screen-off broadcasts for as long as this service lives. Each
 * broadcast reads the lock screen setting again and starts LockscreenViewService only when that
 * setting is "true". Registration in onCreate and unregistration in onDestroy form a pair tied to
 * the service's lifetime.
 */
package screen.lock.security.LockScreenLIB;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import screen.lock.security.Utils.AppPrefs;

/**
 * Keeps running in the background and, each time the screen turns off while the lock screen is
 * switched on in settings, starts LockscreenViewService.
 */
public class MyService extends Service {

    private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any value other than exactly "true", including the "" of a never-set key, starts
            // nothing, and a changed setting applies from the next screen-off.
            if (new AppPrefs(context).getLockScreenflag().equals("true")) {
                context.startService(new Intent(context, LockscreenViewService.class));
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is only ever started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ACTION_SCREEN_OFF reaches only receivers registered at runtime, so screen-off events are
        // heard only while this service is alive.
        registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and registers the receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(mScreenOffReceiver);
        super.onDestroy();
    }
}
