/*
 * Robolectric tests that sign in by sending a what-1 Message with email and password to
 * IPCService's binder, then run the main looper until the reply comes. The first test checks three
 * things: the reply's STATUS, the in-memory AppState user and the user_details JSON saved in
 * common_pref. The second test checks the message for a wrong password, and the login_fail text
 * when the local server is stopped.
 */
package alretra.android.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alretra.android.com.background.IPCService;
import alretra.android.com.util.AppState;

/** Sign-in (what 1) through IPCService, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Sends what 1 with email and password to IPCService, as a bound caller does; returns the reply. */
    private static Bundle signIn(String email, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Goes through AppHost so the test uses the same single service instance the app's own
        // bindService calls would get.
        IPCService service = AppHost.bindIpcService();
        Bundle[] reply = new Bundle[1];
        Message msg = Message.obtain(null, 1);
        msg.getData().putString("email", email);
        msg.getData().putString("password", password);
        msg.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                // A reply with any other what leaves reply[0] null, so the wait keeps running.
                reply[0] = m.what == 1 ? m.getData() : null;
            }
        });
        // Sends straight to the service's binder, without bindService; the service handles it like
        // a message from any bound client.
        new Messenger(service.onBind(new Intent(app, IPCService.class))).send(msg);
        // The reply reaches the handler above only while the main looper runs, so runUntil idles
        // the looper for up to 20000 ms.
        assertTrue("no reply", AppHost.runUntil(() -> reply[0] != null, 20000));
        return reply[0];
    }

    @Test
    public void knownUserIsSignedInAndKept() throws Exception {
        AppHost.startBackend();
        // Resets the shared user, so a sign-in left over from another test cannot make isLoggedIn
        // pass.
        AppState.currentUser = new AppState.User();
        Bundle reply = signIn("asha@example.com", "asha123");
        assertTrue(reply.getBoolean("STATUS"));
        assertTrue(AppState.currentUser.isLoggedIn());
        assertEquals("1", AppState.currentUser.details.getString("id"));
        Application app = RuntimeEnvironment.getApplication();
        JSONObject kept = new JSONObject(app.getSharedPreferences(app.getString(R.string.common_pref), 0)
                .getString("user_details", "{}"));
        assertEquals("asha@example.com", kept.getString("email"));
    }

    @Test
    public void failedSignInRepliesTheReason() throws Exception {
        AppHost.startBackend();
        Bundle reply = signIn("asha@example.com", "wrong");
        assertFalse(reply.getBoolean("STATUS"));
        assertEquals("Invalid email or password", reply.getString("MESSAGE"));

        // With the server down the request fails, so the reply must carry login_fail. The finally
        // restarts the server for later tests even when an assertion fails.
        AppHost.stopBackend();
        try {
            reply = signIn("asha@example.com", "asha123");
            assertFalse(reply.getBoolean("STATUS"));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_fail),
                    reply.getString("MESSAGE"));
        } finally {
            AppHost.startBackend();
        }
    }
}
