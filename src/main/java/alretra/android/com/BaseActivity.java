/*
 * Base for screens that share the preference, network and local-store helpers and talk to
 * IPCService through Messengers. onCreate fetches the helpers, creates the reply Messenger, then
 * starts and binds the service. sendMessage and sendMessageWithReply either send a Message at once
 * or queue it in pendingMessages, and onServiceConnected flushes that queue. On disconnect the
 * connection is dropped and rebuilt, and subclasses learn of both events through the two empty
 * hooks.
 */
package alretra.android.com;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.app.e;
import android.support.v7.widget.Toolbar;

import java.util.ArrayList;

import alretra.android.com.background.IPCService;
import alretra.android.com.util.AppData;
import alretra.android.com.util.PrefsHelper;
import alretra.android.com.network.NetworkChecker;

public class BaseActivity extends e {

    // Permanent Helpers

    protected PrefsHelper preferences;
    protected NetworkChecker networkChecker;
    protected AppData localStore;

    // Important for IPC communication
    private Messenger serviceMessenger = null;
    /**
     * Passed as replyTo by sendMessage, so the service's answers arrive at IncomingHandler.
     */
    private Messenger replyMessenger;
    /**
     * Non-null from bindIpcService on. It stops bindIpcService from binding twice and lets
     * onDestroy skip unbinding when nothing was bound.
     */
    private ServiceConnection serviceConnection = null;
    // Messages sent before the service connects, sent once it does.
    private final ArrayList<Message> pendingMessages = new ArrayList<>();

    // Tool bar
    protected Toolbar toolbar = null;

    /**
     * Looks the toolbar up in the layout the subclass set; a layout without R.id.toolbar leaves
     * the field null and skips the setup.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            a(toolbar);
            g().a(true);
            g().b(true);

        }
    }

    private void bindIpcService() {
        if (serviceConnection == null) {
            // Started before binding because the bind passes flags 0, which does not create the
            // service by itself.
            startService(new Intent(this, IPCService.class));
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    serviceMessenger = new Messenger(service);
                    // Each message is taken from the front, so queued messages go out in the order
                    // they were sent. serviceMessenger is already set, so sendMessageWithReply
                    // sends them instead of queueing them again.
                    while (!pendingMessages.isEmpty()) {
                        Message pending = pendingMessages.remove(0);
                        sendMessageWithReply(pending.what, pending.getData(), pending.replyTo);
                    }

                    // Runs after the queue is empty, so a subclass sending from here is not
                    // overtaken by older messages.
                    onIpcServiceConnected(name, service);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    serviceMessenger = null;

                    unbindService(serviceConnection);
                    // Unbound, so onDestroy must not unbind it again; bound anew so that messages
                    // sent meanwhile reach the service once it is back.
                    serviceConnection = null;
                    bindIpcService();

                    // Runs after the new bind has started: serviceConnection is set and
                    // serviceMessenger is null, so messages a subclass sends from here are queued,
                    // not dropped.
                    onIpcServiceDisconnected(name);
                }
            };
            bindService(new Intent(this, IPCService.class), serviceConnection, 0);
        }
    }

    public void sendMessage(int what, Bundle data) {
        sendMessageWithReply(what, data, replyMessenger);
    }

    public void sendMessageWithReply(int what, Bundle data, Messenger messenger) {
        // Messages are dropped without notice until bindIpcService has run, and wait in
        // pendingMessages until the service connects; send errors are only printed.
        if (serviceConnection != null) {
            Message msg = new Message();
            msg.what = what;
            msg.setData(data);
            msg.replyTo = messenger;
            if (serviceMessenger == null) {
                pendingMessages.add(msg);
                return;
            }
            try {
                serviceMessenger.send(msg);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    protected void onIpcServiceDisconnected(ComponentName name) {

    }

    protected void onIpcServiceConnected(ComponentName name, IBinder service) {

    }

    // Activity Care

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the bind, so messages sent from a subclass's onCreate after this call
        // carry a reply target.
        replyMessenger = new Messenger(new IncomingHandler());
        preferences = PrefsHelper.getInstance();
        networkChecker = NetworkChecker.getInstance();
        localStore = AppData.getInstance(this);

        bindIpcService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (serviceConnection != null) {
                unbindService(serviceConnection);
            }
        } catch (Exception e) {
            // If unbinding through the activity throws, the same connection is unbound through the
            // application context; a second failure is not caught.
            if (serviceConnection != null) {
                getApplicationContext().unbindService(serviceConnection);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initToolbar();
    }

    // To Handle Callbacks

    @SuppressLint("HandlerLeak")
    private class IncomingHandler extends Handler {
        /**
         * Replies to messages sent with sendMessage arrive here and only get the default handling.
         */
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
        }
    }
}
