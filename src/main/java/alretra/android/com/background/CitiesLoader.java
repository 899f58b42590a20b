/*
 * Fetches one backend page on an AsyncTask and reports the outcome to a Messenger. startLoading
 * sends a GET for server_base_url plus page(). onPostExecute parses the reply body as JSON; when
 * the HTTP code is below 400 and "status" is 1, it calls keep and replies STATUS true. Otherwise
 * it replies false with the reply's "messages" or the server_error string. Subclasses change only
 * page() and keep(), as InitLoader does.
 */
package alretra.android.com.background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import java.util.ArrayList;

import alretra.android.com.R;
import alretra.android.com.model.Person;
import alretra.android.com.network.ApiRequestHandler;
import alretra.android.com.util.AppData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the city list from the backend into AppData and replies STATUS: true once the reply's
 * "data" is kept, false with a MESSAGE when the request or the reply fails.
 */
public class CitiesLoader {

    /**
     * Set once by the constructor. replyWhat becomes the reply's what, so the caller can match the
     * reply to its request.
     */
    private Messenger replyTo;
    protected Context context;
    private int replyWhat;
    protected Bundle args;

    public CitiesLoader(Context context, int what, Messenger replyTo, Bundle args) {
        this.replyWhat = what;
        this.replyTo = replyTo;
        this.context = context;
        this.args = args;
    }

    /**
     * Each call starts a new task, so calling twice runs two loads and sends two replies.
     */
    public void startLoading() {
        new CitiesTask().execute(new String[0]);
    }

    /**
     * Replies with STATUS, and with MESSAGE when it failed.
     */
    private void sendStatus(boolean success, String message) {
        try {
            // If anything here fails, such as the send itself, the empty catch swallows it, and
            // the loader never throws back into the task.
            Message msg = Message.obtain(null, replyWhat);
            Bundle bundle = new Bundle();
            bundle.putBoolean("STATUS", success);
            // MESSAGE is put only on failure; a successful reply carries STATUS alone.
            if (!success) {
                bundle.putString("MESSAGE", message);
            }
            msg.setData(bundle);
            replyTo.send(msg);
        } catch (Exception e) {
        }
    }

    /**
     * The backend page to load.
     */
    protected String page() {
        return "cities.php";
    }

    /**
     * Keeps the reply's "data".
     */
    protected void keep(JSONObject responseObj) throws JSONException {
        // Example: data [{"city_key":"k1","city_name":"A"}] yields one Person with key "k1" and
        // name "A". A missing field throws JSONException before setCities runs, so the previous
        // list stays and the caller gets server_error.
        JSONArray data = responseObj.getJSONArray("data");
        ArrayList<Person> cities = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            Person city = new Person();
            city.setKey(data.getJSONObject(i).getString("city_key"));
            city.setName(data.getJSONObject(i).getString("city_name"));
            cities.add(city);
        }
        // Replaces the whole list with the new one; nothing is merged.
        AppData.getInstance(context).setCities(cities);
    }

    private class CitiesTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return ApiRequestHandler.getInstance(context).sendRequest(
                    context.getString(R.string.server_base_url) + page(), "", "GET", "",
                    null, "", null);
        }

        @Override
        protected void onPostExecute(Object item) {
            // Any failure from here on lands in the catch and is reported as server_error. That
            // includes a body that is not JSON or a reply without "status".
            alretra.android.com.model.Status status = (alretra.android.com.model.Status) item;
            try {
                JSONObject responseObj = new JSONObject(status.getDescription());
                // Both checks must pass. Example: code 200 with {"status":0,"messages":"x"}
                // replies false with "x". When "messages" is absent, optString makes the message
                // "".
                if (status.getCode() < 400 && responseObj.getInt("status") == 1) {
                    keep(responseObj);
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
