/*
 * Host screen for one of several fragments, picked by the intent's "type" extra. onCreate sets the
 * title from "name" and asks createFragment for the class that matches "type". It hands that
 * fragment all the intent extras through g() and gives it to e() with R.id.frame, tagged with the
 * type string. The toolbar's home button acts as Back.
 */
package alretra.android.com;

import android.os.Bundle;
import android.support.v4.a.j;
import android.view.MenuItem;

import alretra.android.com.fragment.CategoryFragment;
import alretra.android.com.fragment.ComingSoonFragment;
import alretra.android.com.fragment.LocationsFragment;
import alretra.android.com.fragment.ResultListFragment;
import alretra.android.com.fragment.TransportFragment;

/**
 * Shows, under a toolbar titled by the "name" extra, the fragment for the "type" extra, with the
 * extras as its arguments.
 */
public class ContainerActivity extends BaseActivity {

    /**
     * Compares type with string resources in a fixed order. The three bus, flight and train types
     * share one fragment class, and the five list, PNR and live-status types share another, so
     * those fragments can only tell their case apart through the extras passed on in onCreate.
     */
    private j createFragment(String type) {
        if (getString(R.string.type_category).equals(type)) {
            return new CategoryFragment();
        } else if (getString(R.string.type_list).equals(type)) {
            return new LocationsFragment();
        } else if (getString(R.string.type_transportation_bus).equals(type)
                || getString(R.string.type_transportation_flight).equals(type)
                || getString(R.string.type_transportation_train).equals(type)) {
            return new TransportFragment();
        } else if (getString(R.string.type_comingsoon).equals(type)) {
            return new ComingSoonFragment();
        } else if (getString(R.string.type_transportation_bus_list).equals(type)
                || getString(R.string.type_transportation_flight_list).equals(type)
                || getString(R.string.type_transportation_train_list).equals(type)
                || getString(R.string.type_transportation_train_pnr).equals(type)
                || getString(R.string.type_transportation_train_live_status).equals(type)) {
            return new ResultListFragment();
        }
        // A type that matches nothing gets null, and so does a missing extra, because a null type
        // is never equal to a resource string; onCreate then leaves the frame empty.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(getIntent().getStringExtra("name"));
        j fragment = createFragment(getIntent().getStringExtra("type"));
        // Both conditions must hold: a fragment must exist, and this must be the first creation. A
        // recreated screen has a non-null savedInstanceState and adds no second fragment.
        if (fragment != null && savedInstanceState == null) {
            fragment.g(getIntent().getExtras());
            e().a().b(R.id.frame, fragment, getIntent().getStringExtra("type")).c();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the up arrow as Back and returns true, so the superclass does not act on the
        // same item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
