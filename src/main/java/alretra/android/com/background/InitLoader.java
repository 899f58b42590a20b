/*
 * Reuses CitiesLoader's request and reply flow and changes only the page and the keep step. The
 * category data is kept as raw JSON text in two places: in memory and in the common_pref
 * preferences, where it stays after the process ends.
 */
package alretra.android.com.background;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Messenger;

import alretra.android.com.R;
import alretra.android.com.util.AppState;
import alretra.android.com.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the category tree of the city given as "type", keeps it in AppState.initData and the
 * "init_data" preference, and replies STATUS as CitiesLoader does.
 */
public class InitLoader extends CitiesLoader {

    public InitLoader(Context context, int what, Messenger replyTo, Bundle args) {
        super(context, what, replyTo, args);
    }

    @Override
    protected String page() {
        // Example: type "new york" gives categories.php?city=new%20york. A missing type gives an
        // empty city value.
        return "categories.php?city=" + Uri.encode(args.getString("type", ""));
    }

    @Override
    protected void keep(JSONObject responseObj) throws JSONException {
        // keep runs only after the status checks pass, so a failed load leaves the previous data
        // both in AppState and in the preferences.
        AppState.initData = responseObj.getJSONArray("data").toString();
        PrefsHelper.getInstance().putString(context, context.getString(R.string.common_pref),
                "init_data", AppState.initData);
    }
}
