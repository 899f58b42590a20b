/*
 * Acts as the entry screen and decides where to go once the service connection and its status
 * reply are in. With network, a flag-6 message is sent, and SplashHandler routes the what-6 reply
 * to handleStatus. A stored city then leads to MainActivity, and with no stored city a true status
 * brings up the city picker. Without network, only a stored city moves on. With no city and no
 * network, or a false status, the splash stays up. Any "category_id" extra is forwarded to
 * MainActivity.
 */
package alretra.android.com;

import android.a.e;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import alretra.android.com.adapter.CityListAdapter;
import alretra.android.com.databinding.DialogCityListBinding;
import alretra.android.com.databinding.SplashScreenBinding;
import alretra.android.com.listener.Callback;
import alretra.android.com.model.Person;

public class SpalshScreenActivity extends BaseActivity
        implements Callback {

    /**
     * Wraps a SplashHandler and is passed to sendMessageWithReply, so the flag-6 reply comes back
     * to handleStatus.
     */
    private Messenger messenger;
    private ArrayList<Person> cities;
    private SplashScreenBinding binding;
    private String pendingCategoryId;
    private Dialog cityDialog;

    /**
     * The Class SplashHandler.
     */
    @SuppressLint("HandlerLeak")
    private class SplashHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only what 6 is handled, the flag sent from onIpcServiceConnected.
            switch (msg.what) {
                case 6: {
                    handleStatus(msg);
                    break;
                }
                default: {
                    super.handleMessage(msg);
                    break;
                }
            }
        }
    }

    /**
     * A stored city wins whatever the status. The picker appears only when the status is true and
     * no city is stored yet.
     */
    private void handleStatus(Message msg) {
        boolean status = msg.getData().getBoolean("STATUS");
        if (status) {
            String selectedCity = preferences.getString(this, getString(R.string
                    .common_pref), "SELECTED_CITY", "");
            if (TextUtils.isEmpty(selectedCity)) {
                showCityPicker();
            } else {
                openMainScreen();
            }
        } else {
            String selectedCity = preferences.getString(this, getString(R.string
                    .common_pref), "SELECTED_CITY", "");
            if (!TextUtils.isEmpty(selectedCity)) {
                openMainScreen();
            }
        }
    }

    /**
     * Opens the main screen, passing on any pending category.
     */
    private void openMainScreen() {
        Intent intent = new Intent(SpalshScreenActivity.this, MainActivity.class);
        if (!TextUtils.isEmpty(pendingCategoryId)) {
            intent.putExtra("category_id", pendingCategoryId);
        }
        // finish() takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public void sendMessage(int flag, Bundle data) {
        sendMessageWithReply(flag, data, messenger);
    }

    @Override
    protected void onIpcServiceConnected(ComponentName className, IBinder service) {
        if (networkChecker.isNetworkAvailable(SpalshScreenActivity.this)) {
            Bundle data = new Bundle();
            sendMessage(6, data);
        } else {
            String selectedCity = preferences.getString(this, getString(R.string
                    .common_pref), "SELECTED_CITY", "");
            if (!TextUtils.isEmpty(selectedCity)) {
                openMainScreen();
            }
        }
    }

    @Override
    public void onResult(int position) {
        // The check uses cities, which is empty until showCityPicker fills it, so a position
        // before that opens nothing.
        if (cities.size() > position) {
            com.google.firebase.messaging.a.a().a(cities.get(position).getKey());
            preferences.putString(this, getString(R.string.common_pref),
                    "SELECTED_CITY", cities.get(position).getKey());
            cityDialog.dismiss();
            openMainScreen();
        }
    }

    /**
     * Shows the city picker dialog.
     */
    public void showCityPicker() {
        cityDialog = new Dialog(SpalshScreenActivity.this);
        DialogCityListBinding cityBinding = e.a(
                LayoutInflater.from(this), R.layout.dialog_city_list, null, false);
        cityDialog.setContentView(cityBinding.d());
        // The city list is fetched again on each call, replacing the empty list set in onCreate.
        cities = localStore.getCities();
        if (cities.size() > 0) {
            CityListAdapter adapter = new CityListAdapter(this, cities);
            cityBinding.cityRecyclerView.setAdapter(adapter);
        }
        cityDialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts as an empty list so onResult's size check works even before the picker has loaded
        // cities.
        cities = new ArrayList<>();
        binding = e.a(this, R.layout.activity_splash_screen);
        messenger = new Messenger(new SplashHandler());
        if (getIntent() != null) {
            Intent intent = getIntent();
            if (intent.hasExtra("category_id")) {
                pendingCategoryId = intent.getStringExtra("category_id");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The toolbar is hidden on every start, so the splash layout shows on its own.
        toolbar.setVisibility(View.GONE);

    }
}
