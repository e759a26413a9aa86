/*
 * Started, unbound service that only logs its lifecycle; onBind returns null so no client can
 * bind, and removing the app's task stops it.
 */
package onsite.securewebbrowser.aranda.com.co.arandasecurewebbrowser.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class ServiceStatusApp extends Service {
    public static final String LOG_TAG = "ServiceStatusApp";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(LOG_TAG, "Service Started");
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(LOG_TAG, "Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(LOG_TAG, "END");
        this.stopSelf();
    }
}
