package alretra.android.com.background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.net.Uri;

import alretra.android.com.R;
import alretra.android.com.network.ApiRequestHandler;
import alretra.android.com.util.AppState;
import alretra.android.com.util.PrefsHelper;

import org.json.JSONObject;

/**
 * Loads the category tree of the city given as "type", keeps it in AppState.initData and the
 * "init_data" preference, and replies STATUS.
 */
public class InitLoader {

    private Messenger replyTo;
    private Context context;
    private int replyWhat;
    private Bundle args;

    public InitLoader(Context context, int what, Messenger replyTo, Bundle args) {
        this.replyWhat = what;
        this.replyTo = replyTo;
        this.context = context;
        this.args = args;
    }

    public void startLoading() {
        new InitTask().execute(new String[0]);
    }

    /**
     * Replies with STATUS, and with MESSAGE when it failed.
     */
    private void sendStatus(boolean success, String message) {
        try {
            Message msg = Message.obtain(null, replyWhat);
            Bundle bundle = new Bundle();
            bundle.putBoolean("STATUS", success);
            if (!success) {
                bundle.putString("MESSAGE", message);
            }
            msg.setData(bundle);
            replyTo.send(msg);
        } catch (Exception e) {
        }
    }

    private class InitTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return ApiRequestHandler.getInstance(context).sendRequest(
                    context.getString(R.string.server_base_url) + "categories.php?city="
                            + Uri.encode(args.getString("type", "")), "", "GET", "", null, "", null);
        }

        @Override
        protected void onPostExecute(Object item) {
            alretra.android.com.model.Status status = (alretra.android.com.model.Status) item;
            try {
                JSONObject responseObj = new JSONObject(status.getDescription());
                if (status.getCode() < 400 && responseObj.getInt("status") == 1) {
                    AppState.initData = responseObj.getJSONArray("data").toString();
                    PrefsHelper.getInstance().putString(context,
                            context.getString(R.string.common_pref), "init_data", AppState.initData);
                    sendStatus(true, null);
                } else {
                    sendStatus(false, responseObj.optString("messages"));
                }
            } catch (Exception e) {
                sendStatus(false, context.getString(R.string.server_error));
            }
        }
    }
}
