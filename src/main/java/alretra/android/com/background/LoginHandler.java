/*
 * Signs the user in on a background task and answers the requesting Messenger with one Message.
 * startLogin runs LoginTask, which posts the email and password from args. handleLoginResponse
 * then checks the JSON body on the main thread. A status field of 1 passes the body to
 * sendLoginSuccess, which stores user_details and replies with STATUS true. Every other outcome
 * goes to sendLoginError, which replies with STATUS false and a MESSAGE.
 */
package alretra.android.com.background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import alretra.android.com.R;
import alretra.android.com.util.AppData;
import alretra.android.com.util.PrefsHelper;
import alretra.android.com.model.Status;
import alretra.android.com.network.ApiRequestHandler;

import org.json.JSONObject;

/**
 * Login handler class
 */
public class LoginHandler {

    private Messenger replyTo;
    private Context context;
    private int replyWhat;
    private Bundle args;
    private PrefsHelper prefs;
    private AppData userStore;

    /**
     * Constructor
     *
     * @param context - context
     * @param what    - type (integer)
     * @param replyTo - the instance of calling messenger
     * @param args    - arguments
     */
    public LoginHandler(Context context, int what, Messenger replyTo, Bundle args) {
        this.replyWhat = what;
        this.replyTo = replyTo;
        this.context = context;
        this.args = args;
        userStore = AppData.getInstance(context);
        prefs = PrefsHelper.getInstance();
    }

    /**
     * Start login
     */
    public void startLogin() {
        LoginTask loginTask = new LoginTask();
        loginTask.execute(new String[0]);
    }

    /**
     * Login error
     *
     * @param message - error message
     */
    public void sendLoginError(String message) {
        try {
            Message msg = Message.obtain(null, replyWhat);
            Bundle bundle = new Bundle();
            // Starts from login_fail and replaces it only when the body is a JSON object with a
            // messages field, such as {"status":0,"messages":"text"}. An empty or non-JSON body
            // keeps the default.
            String error = context.getString(R.string.login_fail);
            try {
                JSONObject obj = new JSONObject(message);
                error = obj.getString("messages");
            } catch (Exception e) {
            }
            bundle.putString("MESSAGE", error);
            bundle.putBoolean("STATUS", false);
            msg.setData(bundle);
            // If the send throws, the outer catch swallows it and no reply arrives.
            replyTo.send(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Login success
     *
     * @param responseObj - response object
     */
    public void sendLoginSuccess(JSONObject responseObj) {
        try {
            // The user details are saved as a string in the common_pref preferences, then through
            // AppData, and only then is the reply sent, so both stores are written when STATUS
            // true arrives. A body without a user_details object throws here, and no reply is
            // sent.
            prefs.putString(context, context.getString(R.string.common_pref), "user_details", String.valueOf(responseObj.getJSONObject("user_details")));
            userStore.saveUser(responseObj.getJSONObject("user_details"));
            Message msg = Message.obtain(null, replyWhat);
            Bundle bundle = new Bundle();
            // The success reply carries only STATUS and no MESSAGE key.
            bundle.putBoolean("STATUS", true);
            msg.setData(bundle);
            replyTo.send(msg);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the sign-in request and reports its result.
     */
    private class LoginTask extends AsyncTask {
        /**
         * Runs on the worker thread. Email and password go in the post map, not the URL. It
         * returns null if the request throws.
         */
        protected alretra.android.com.model.Status requestLogin(String... params) {
            alretra.android.com.model.Status status = null;
            try {
                final String baseUrl = context.getString(R.string.server_base_url);
                final String url = baseUrl + "signin.php";

                HashMap<String, String> postArgs = new HashMap<>();
                postArgs.put("email", args.getString("email"));
                postArgs.put("password", args.getString("password"));

                ApiRequestHandler requestHandler = ApiRequestHandler.getInstance(context);
                Log.d("", "Login Request");
                status = requestHandler.sendRequest(url, "",
                        "POST", "", null, "", postArgs);
            } catch (Exception e) {
            }
            return status;
        }

        protected void handleLoginResponse(alretra.android.com.model.Status status) {
            super.onPostExecute(status);
            if (status != null) {
                try {
                    Log.d("appdebug", "Login response \n" + status.getDescription());
                    // The code must be below 400 and the body non-empty before the status field is
                    // read.
                    if (status.getCode() < 400 && !TextUtils.isEmpty(status.getDescription())) {
                        JSONObject responseObj = new JSONObject(status.getDescription());
                        // getInt throws if status is missing or not numeric. That lands in the
                        // catch below and is reported as an error.
                        if (responseObj.getInt("status") == 1) {
                            sendLoginSuccess(responseObj);
                        } else {
                            sendLoginError(status.getDescription());
                        }
                    } else {
                        sendLoginError(status.getDescription());
                    }
                } catch (Exception e) {
                    sendLoginError(status.getDescription());
                }
            } else {
                // A null Status means the request did not complete. The empty message makes
                // sendLoginError use login_fail.
                sendLoginError("");
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The empty String[] from execute arrives as params, so this cast holds.
            return requestLogin((String[]) params);
        }

        @Override
        protected void onPostExecute(Object item) {
            handleLoginResponse((alretra.android.com.model.Status) item);
        }
    }
}
