/*
 * Runs the main screen: a navigation drawer, a CategoryFragment built from the category-tree JSON,
 * and a city picker. The JSON comes from AppState.initData, or from the "init_data" preference
 * when that is empty. When the service connection comes up, a flag-5 message carries the stored
 * city key, and MessageHandler routes the what-5 reply to handleStatus, which shows the content on
 * success. A "category_id" extra is held in pendingCategoryId until content is shown. It is then
 * resolved through openCategoryById, findCategoryData and openMenuItem into a ContainerActivity
 * launch. Picking a city in onResult stores its key and sends flag 5 again, which repeats the same
 * status cycle.
 */
package alretra.android.com;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.design.widget.NavigationView;
import android.support.v4.a.j;
import android.support.v4.a.t;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import alretra.android.com.adapter.CityListAdapter;
import alretra.android.com.background.LocationUpdateService;
import alretra.android.com.databinding.DialogCityListBinding;
import alretra.android.com.fragment.CategoryFragment;
import alretra.android.com.listener.Callback;
import alretra.android.com.model.Contact;
import alretra.android.com.model.Person;
import alretra.android.com.util.AppState;

public class MainActivity extends BaseActivity
        implements Callback {
    /**
     * Static, so every instance shares it. The drawer items set it to "settings", "user" or
     * "user_location", and showMainContent reads it only as the tag for the fragment it places in
     * R.id.frame. Changing it alone does not replace the fragment shown.
     */
    public static String fragmentTag = "";

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Filled by loadCities in onCreate. onResult indexes it by the position chosen in the picker
     * dialog.
     */
    private ArrayList<Person> cities;
    /**
     * Declared final with a constant initializer, so it is a compile-time constant and can serve
     * as a case label in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 100;
    /**
     * Wraps a MessageHandler and is passed to sendMessageWithReply on each sendMessage, so replies
     * are handled by MessageHandler on this thread.
     */
    private Messenger messenger;
    private RelativeLayout locationDisabledLayout;
    private android.support.v7.app.b drawerToggle;
    /**
     * Used to post the fragment transaction in showMainContent so it runs after the current call
     * returns.
     */
    private Handler handler;
    /**
     * Created fresh by each showCityPicker call. onResult dismisses it first, so onResult relies
     * on the picker having been shown.
     */
    private Dialog cityDialog;
    private View headerView;
    private TextView headerSubtitle;
    private ProgressBar progressBar;
    private int selectedCityIndex = -1;
    /**
     * Holds a category id from an intent until handlePendingCategory consumes it. Afterwards it is
     * reset to "" rather than null.
     */
    private String pendingCategoryId;
    private boolean autoLoad = true;

    /**
     * The Class MessageHandler.
     */
    @SuppressLint("HandlerLeak")
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only what 5 is handled, the same flag that sendMessage uses for city loads. Any
            // other code falls through to the default Handler behaviour.
            switch (msg.what) {
                case 5: {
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
     * Recursive search of the category tree. At each level it takes the first item whose
     * "category_id" equals any path entry from index level onward. A non-final match descends into
     * that item's "data" array at j + 1, and a match on the last entry returns the item. Example:
     * for path ["3","3_7"], a top item "3" matches j = 0 and the search descends; inside, "3_7"
     * matches j = 1, the last index, and is returned. No match, a missing "data" array or any JSON
     * error yields null.
     */
    private JSONObject findCategoryData(JSONArray data, int level, List<String> path) {
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject category = data.getJSONObject(i);
                if (category.has("category_id")) {
                    for (int j = level; j < path.size(); j++) {
                        if (path.get(j).equals(category.getString("category_id"))) {
                            if (j < path.size() - 1) {
                                data = category.getJSONArray("data");
                                return findCategoryData(data, j + 1, path);
                            } else {
                                return category;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * getBoolean returns false when "STATUS" is absent. The progress bar is hidden on both
     * outcomes, but content is shown only on true.
     */
    private void handleStatus(Message msg) {
        boolean status = msg.getData().getBoolean("STATUS");
        progressBar.setVisibility(View.GONE);
        if (status) {
            showMainContent();
        }
    }

    /**
     * Resolves an id against the stored tree and opens it. Empty data, no match or a parse error
     * opens nothing; only the parse error is logged.
     */
    private void openCategoryById(String categoryId) {
        String data = AppState.initData;
        if (TextUtils.isEmpty(data)) {
            data = preferences.getString(this, getString(R.string.common_pref),
                    "init_data", "");
        }
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray categories = new JSONArray(data);
                List<String> levelCategoryIds = new ArrayList<>();
                // Ids are cumulative per level, matching the tree's ids. Example: "12_5_3" splits
                // into ["12","5","3"] and becomes ["12", "12_5", "12_5_3"]. Reading index i - 1
                // cannot underflow, because the list is empty only when i is 0.
                if (categoryId.contains("_")) {
                    String[] codes = categoryId.split("_");
                    for (int i = 0; i < codes.length; i++) {
                        if (levelCategoryIds.size() > 0) {
                            String parent = levelCategoryIds.get(i - 1);
                            levelCategoryIds.add(parent + "_" + codes[i]);
                        } else {
                            levelCategoryIds.add(codes[i]);
                        }
                    }
                } else {
                    levelCategoryIds.add(categoryId);
                }
                JSONObject categoryData = findCategoryData(categories, 0,
                        levelCategoryIds);
                if (categoryData != null) {
                    // localStore turns the matched JSON node into a Contact, and openMenuItem
                    // decides from its type which screen opens.
                    Contact contact = localStore.parseMenuItem(categoryData);
                    openMenuItem(contact);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Dispatches on contact.getType(). Category and list items open only when
     * getData() is non-empty. The transportation and coming-soon types open even without it. All of
     * them pass getName() as "name" and getData() as "data".
     */
    private void openMenuItem(Contact contact) {
        if (!TextUtils.isEmpty(contact.getType()) && contact.getType().equals
                (getString(R.string.type_category))) {
            if (!TextUtils.isEmpty(contact.getData())) {
                Intent selectContainerIntent = new Intent(MainActivity.this, ContainerActivity
                        .class);
                selectContainerIntent.putExtra("type", contact.getType());
                selectContainerIntent.putExtra("name", contact.getName());
                if (!TextUtils.isEmpty(contact.getData())) {
                    selectContainerIntent.putExtra("data", contact.getData());
                }
                startActivity(selectContainerIntent);
                // The slide animation is applied right after each startActivity in every branch.
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
            }
        } else if (!TextUtils.isEmpty(contact.getType()) && contact.getType().equals
                (getString(R.string.type_list))) {
            if (!TextUtils.isEmpty(contact.getData())) {
                Intent selectContainerIntent = new Intent(MainActivity.this, ContainerActivity
                        .class);
                selectContainerIntent.putExtra("type", contact.getType());
                selectContainerIntent.putExtra("name", contact.getName());
                if (!TextUtils.isEmpty(contact.getData())) {
                    selectContainerIntent.putExtra("data", contact.getData());
                }
                // Only the list type forwards getAds() as "custom_ads".
                if (!TextUtils.isEmpty(contact.getAds())) {
                    selectContainerIntent.putExtra("custom_ads", contact.getAds());
                }
                startActivity(selectContainerIntent);
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
            }
        } else if (!TextUtils.isEmpty(contact.getType()) && contact.getType().equals
                (getString(R.string.type_transportation_bus)) || contact.getType().equals
                (getString(R.string.type_transportation_flight)) || contact.getType()
                .equals(getString(R.string.type_transportation_train))) {
            Intent selectContainerIntent = new Intent(MainActivity.this, ContainerActivity
                    .class);
            selectContainerIntent.putExtra("type", contact.getType());
            selectContainerIntent.putExtra("name", contact.getName());
            if (!TextUtils.isEmpty(contact.getData())) {
                selectContainerIntent.putExtra("data", contact.getData());
            }
            startActivity(selectContainerIntent);
            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
        } else if (!TextUtils.isEmpty(contact.getType()) && contact.getType().equals
                (getString(R.string.type_comingsoon))) {
            Intent selectContainerIntent = new Intent(MainActivity.this, ContainerActivity
                    .class);
            selectContainerIntent.putExtra("type", contact.getType());
            selectContainerIntent.putExtra("name", contact.getName());
            if (!TextUtils.isEmpty(contact.getData())) {
                selectContainerIntent.putExtra("data", contact.getData());
            }
            startActivity(selectContainerIntent);
            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
        }
    }

    /**
     * Loads the city list.
     */
    private void loadCities() {
        // Must run before anything reads `cities`: onCreate's header subtitle, showCityPicker and
        // onResult all use it.
        cities = localStore.getCities();
    }

    /**
     * Wires the drawer menu. Every item returns true, so each selection counts as handled. Social
     * items open a URL with ACTION_VIEW. Share, change city, about and terms start their own
     * flows. Settings and any unlisted id only change fragmentTag.
     */
    private void setupNavigationDrawer() {
        navigationView.setNavigationItemSelectedListener(new NavigationView
                .a() {
            @Override
            public boolean a(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_instagram: {
                        String url = "https://www.instagram.com/acmeguide/?hl=en";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        break;
                    }
                    case R.id.nav_tiwtter: {
                        String url = "https://twitter.com/acmeguideapp";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        break;
                    }
                    case R.id.nav_facebook: {
                        String url = "https://www.instagram.com/acmeguide/?hl=en";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        break;
                    }
                    case R.id.nav_share_app: {
                        shareApp();
                        break;
                    }
                    case R.id.nav_change_city: {
                        showCityPicker();
                        break;
                    }
                    case R.id.nav_settings: {
                        MainActivity.fragmentTag = "settings";
                        break;
                    }
                    case R.id.nav_about_us: {
                        Intent aboutUsIntent = new Intent(MainActivity.this, AboutUsActivity
                                .class);
                        MainActivity.this.startActivity(aboutUsIntent);

                        break;
                    }
                    case R.id.nav_terms_condition: {
                        Intent termsConditionIntent = new Intent(MainActivity.this,
                                TermsConditionActivity.class);
                        MainActivity.this.startActivity(termsConditionIntent);

                        break;
                    }
                    default: {
                        // Any item id not matched above lands here. The tag depends on
                        // AppState.currentUser's logged-in state.
                        if (AppState.currentUser.isLoggedIn()) {
                            MainActivity.fragmentTag = "user";
                        } else {
                            MainActivity.fragmentTag = "user_location";
                        }
                        break;
                    }
                }
                return true;
            }
        });
        // The toggle is built here, so onCreate must call setupNavigationDrawer before
        // onPostCreate and onConfigurationChanged use drawerToggle.
        drawerToggle = new android.support.v7.app.b(this, drawerLayout, toolbar, R.string
                .openDrawer, R.string.closeDrawer) {
            @Override
            public void a(View view) {
                super.a(view);
            }

            @Override
            public void b(View view) {
                super.b(view);
            }
        };
        drawerLayout.a(drawerToggle);
        drawerToggle.a();
    }

    /**
     * The shared text is share_app_msg, a blank line, then play_store_base followed by this app's
     * package name. The chooser is titled "Share with".
     */
    private void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_msg) + "\n\n"
                + getString(R.string.play_store_base) + getPackageName());
        startActivity(Intent.createChooser(sharingIntent, "Share with"));
    }

    /**
     * With no category data yet, it only shows the progress bar. A later successful handleStatus
     * calls it again once the data arrives.
     */
    private void showMainContent() {
        String data = AppState.initData;
        if (TextUtils.isEmpty(data)) {
            data = preferences.getString(this, getString(R.string.common_pref),
                    "init_data", "");
        }
        if (!TextUtils.isEmpty(data)) {
            prepareFragment();
            Runnable pendingRunnable = new Runnable() {
                @Override
                public void run() {

                    // The runnable reads AppState.initData and the preference again at run time
                    // instead of reusing the outer local, so it gets whatever data exists when it
                    // runs.
                    j selectedFragment = new CategoryFragment();
                    t transaction = e().a();
                    transaction.a(android.R.anim.fade_in, android.R
                            .anim.fade_out);
                    Bundle bundle = new Bundle();
                    String initData = AppState.initData;
                    if (TextUtils.isEmpty(initData)) {
                        initData = preferences.getString(MainActivity.this, getString(R.string
                                .common_pref), "init_data", "");
                    }
                    bundle.putString("data", initData);
                    selectedFragment.g(bundle);
                    transaction.b(R.id.frame, selectedFragment, fragmentTag);
                    transaction.c();
                }
            };
            handler.post(pendingRunnable);
            drawerLayout.b();
            invalidateOptionsMenu();
            // Called directly, not from the posted runnable, so a pending category's
            // ContainerActivity can start before the fragment transaction runs.
            handlePendingCategory();
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void prepareFragment() {
    }

    /**
     * Clearing the id after use keeps a later showMainContent, such as one after a city change,
     * from reopening the same category.
     */
    private void handlePendingCategory() {
        if (!TextUtils.isEmpty(pendingCategoryId)) {
            openCategoryById(pendingCategoryId);
            pendingCategoryId = "";
        }
    }

    @Override
    public void sendMessage(int flag, Bundle data) {
        // The reply target is messenger, so responses reach MessageHandler.
        sendMessageWithReply(flag, data, messenger);
    }

    @Override
    protected void onIpcServiceConnected(ComponentName className, IBinder service) {
        // Without a network nothing is sent and no status reply follows. Any progress bar shown by
        // showMainContent then stays visible.
        if (networkChecker.isNetworkAvailable(MainActivity.this)) {
            Bundle data = new Bundle();
            data.putString("type", preferences.getString(this, getString(R.string
                    .common_pref), "SELECTED_CITY", ""));
            sendMessage(5, data);
        }
    }

    /**
     * Picking the city already stored only dismisses the dialog. For a new city, the old key goes
     * to b and the new key to a on com.google.firebase.messaging.a.a(). A flag-5 load is sent and
     * the progress bar shows until handleStatus hides it. The preference is updated before the
     * status reply arrives.
     */
    @Override
    public void onResult(int position) {
        cityDialog.dismiss();
        if (cities.size() > position) {

            String selectedCity = preferences.getString(this, getString(R.string
                    .common_pref), "SELECTED_CITY", "");
            if (!selectedCity.equals(cities.get(position).getKey())) {
                com.google.firebase.messaging.a.a().b(selectedCity);
                Bundle data = new Bundle();
                data.putString("type", cities.get(position).getKey());
                sendMessage(5, data);
                progressBar.setVisibility(View.VISIBLE);
                preferences.putString(this, getString(R.string.common_pref),
                        "SELECTED_CITY", cities.get(position).getKey());
                com.google.firebase.messaging.a.a().a(cities.get(position).getKey());
                // The stored key is getKey(), while the header shows getName().
                headerSubtitle.setText(cities.get(position).getName());
                drawerLayout.b();
            }
        }
    }


    /**
     * Shows the city picker dialog.
     */
    public void showCityPicker() {
        // A new dialog is inflated from dialog_city_list on every call. With an empty city list,
        // it opens with no adapter and so with no rows.
        cityDialog = new Dialog(MainActivity.this);
        DialogCityListBinding cityBinding = android.a.e.a(
                LayoutInflater.from(this), R.layout.dialog_city_list, null, false);
        cityDialog.setContentView(cityBinding.d());
        if (cities.size() > 0) {
            CityListAdapter adapter = new CityListAdapter(this, cities);
            cityBinding.cityRecyclerView.setAdapter(adapter);
        }
        cityDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new configuration to the drawer toggle, which needs setupNavigationDrawer
        // to have run.
        drawerToggle.a(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        progressBar = findViewById(R.id.app_bar_progressBar);
        locationDisabledLayout = findViewById(R.id
                .location_service_disabled_RelativeLayout);
        // handler and messenger are created before showMainContent and any service connection,
        // because both paths use them.
        handler = new Handler();
        messenger = new Messenger(new MessageHandler());
        headerView = navigationView.c(0);
        TextView headerTitle = headerView.findViewById(R.id.name);
        headerSubtitle = headerView.findViewById(R.id.website);
        // loadCities must run before the next line, which maps the stored SELECTED_CITY key to a
        // display name via getCityName.
        loadCities();
        headerTitle.setText(getString(R.string.app_name));
        headerSubtitle.setText(localStore.getCityName(cities, preferences
                .getString(this, getString(R.string.common_pref), "SELECTED_CITY", "")));
        if (getIntent() != null) {
            Intent intent = getIntent();
            // The extra is only stored here. showMainContent later calls handlePendingCategory,
            // but only if category data is already available.
            if (intent.hasExtra("category_id")) {
                pendingCategoryId = intent.getStringExtra("category_id");
            }
        }
        setupNavigationDrawer();
        showMainContent();
        // Asks for fine location with request code 100. The result decides in
        // onRequestPermissionsResult whether LocationUpdateService starts.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                permissionRequestCode);


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new "category_id" replaces any pending one and is handled at once, without waiting for
        // a status reply. Without the extra, the call does nothing once the pending id has been
        // cleared.
        if (intent != null && intent.hasExtra("category_id")) {
            pendingCategoryId = intent.getStringExtra("category_id");
        }
        handlePendingCategory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Handles the home button by passing Gravity.START to drawerLayout.e, then
                // consumes the event.
                drawerLayout.e(Gravity.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Relies on drawerToggle having been created in onCreate, which runs before onPostCreate.
        drawerToggle.a();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode: {
                // Only index 0 is checked because exactly one permission is requested. An empty
                // array, such as from a cancelled request, or a denial does not start the service.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startService(new Intent(this, LocationUpdateService.class));
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
