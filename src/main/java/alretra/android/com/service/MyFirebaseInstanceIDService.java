/*
 * Reacts to each token refresh by fetching the current value from FirebaseInstanceId and handing
 * it to storeToken and then to sendRegistrationToServer, in that order. Neither step sends
 * anything over the network.
 */
package alretra.android.com.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshedToken = FirebaseInstanceId.getInstance().d();
        storeToken(refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    private void storeToken(String token) {
        // Token storage is not implemented.
    }

    /**
     * Logs the refreshed token.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        Log.e(TAG, "sendRegistrationToServer: " + token);
    }
}
