/*
 * Copies every arg into a string form field and POSTs the fields to upload_locations.php on an
 * AsyncTask. When the backend accepts them, it deletes all stored location rows through the DAO.
 * The task returns the status, but this class passes it to nobody.
 */
package alretra.android.com.background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.HashMap;

import alretra.android.com.R;
import alretra.android.com.database.AppDatabase;
import alretra.android.com.network.ApiRequestHandler;

import org.json.JSONObject;

/**
 * Posts the args, "locations" among them, to the backend, and clears the stored locations once
 * the backend accepts them.
 */
public class LocationUploader {

    private Context context;
    private Bundle args;

    public LocationUploader(Context context, Bundle args) {
        this.context = context;
        this.args = args;
    }

    public void upload() {
        new UploadTask().execute(new String[0]);
    }

    private class UploadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            HashMap<String, String> postArgs = new HashMap<>();
            for (String key : args.keySet()) {
                // String.valueOf turns each value into text, so a null value is sent as "null" and
                // other values as their toString.
                postArgs.put(key, String.valueOf(args.get(key)));
            }
            alretra.android.com.model.Status status = ApiRequestHandler.getInstance(context).sendRequest(
                    context.getString(R.string.server_base_url) + "upload_locations.php", "",
                    "POST", "", null, "", postArgs);
            try {
                // Rows are deleted only when the code is below 400 and "status" is 1. On any other
                // reply, or a body that is not JSON, the rows stay for a later upload.
                if (status.getCode() < 400
                        && new JSONObject(status.getDescription()).getInt("status") == 1) {
                    AppDatabase.getInstance(context).getLocationDao().deleteAll();
                }
            } catch (Exception e) {
            }
            return status;
        }
    }
}
