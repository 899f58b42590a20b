// Stand-in for Firebase's FirebaseInstanceIdService (com.google.firebase.iid.FirebaseInstanceIdService): started,
// it calls onTokenRefresh on a worker thread, as the real one does, and then stops itself.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseInstanceIdService extends Service {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Calls onTokenRefresh on every start, whereas the library calls it only when the token
        // changes.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                onTokenRefresh();
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
