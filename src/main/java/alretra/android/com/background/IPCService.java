/*
 * Bound service whose Messenger passes every incoming message to a new MessageRouter. The
 * handler's thread processes the messages one at a time, in the order they arrive.
 */
package alretra.android.com.background;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

/**
 * Service the screens bind to; every message it receives goes to MessageRouter, which replies to
 * msg.replyTo.
 */
public class IPCService extends Service {

    /**
     * One Messenger per service instance; every bind returns its binder, so all clients share the
     * same handler.
     */
    private final Messenger messenger = new Messenger(new IncomingHandler());

    @SuppressLint("HandlerLeak")
    private class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A fresh router is made for each message, so no router state carries over from one
            // message to the next.
            new MessageRouter(IPCService.this).dispatch(msg);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
