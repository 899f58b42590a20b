/*
 * Checks that stored location rows reach the local backend and are then deleted. Each test fills
 * the table, either directly or through a simulated GPS fix once MainActivity has started
 * LocationUpdateService. export() then posts the request, and the test polls the DAO until the
 * table is empty. uploaded() reads every upload the backend recorded and keeps the one tagged with
 * this test's run string, so uploads from other tests or earlier runs don't interfere. The tests
 * share the app database and backend, so each one clears the table first.
 */
package alretra.android.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alretra.android.com.background.IPCService;
import alretra.android.com.background.LocationUpdateService;
import alretra.android.com.database.AppDatabase;
import alretra.android.com.database.dao.LocationDao;
import alretra.android.com.database.entity.Location2;
import alretra.android.com.util.AppData;

/** The stored locations: rows made from location fixes, exported (what 4) through IPCService. */
@RunWith(RobolectricTestRunner.class)
public class LocationsExportTest {

    /**
     * The DAO is fetched from the app's database instance on each call, so the tests call dao()
     * freely instead of holding one.
     */
    private static LocationDao dao() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getLocationDao();
    }

    /** Sends what 4 with a "run" arg to IPCService, as a bound caller does. */
    private static void export(String run) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IPCService service = AppHost.bindIpcService();
        Message msg = Message.obtain(null, 4);
        msg.getData().putString("run", run);
        // The binder from onBind, wrapped in a Messenger, delivers the message to the service's
        // own handler, as a bound client would.
        new Messenger(service.onBind(new Intent(app, IPCService.class))).send(msg);
        // Idling the main looper makes the service handle the message before export returns; the
        // upload itself may still finish later, which is why callers poll with runUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The locations of the upload whose "run" arg is run, as the backend stand-in got them; null if none. */
    private static JSONArray uploaded(String run) throws Exception {
        // The "\\A" delimiter makes the scanner return the whole response as one token, which is
        // then parsed as a JSON object.
        try (Scanner in = new Scanner(new URL(AppHost.baseUrl() + "uploaded_locations.php").openStream())) {
            JSONArray all = new JSONObject(in.useDelimiter("\\A").next()).getJSONArray("data");
            for (int i = 0; i < all.length(); i++) {
                // optString gives an empty string instead of throwing for an entry with no "run",
                // so such entries never match.
                if (run.equals(all.getJSONObject(i).optString("run"))) {
                    return all.getJSONObject(i).getJSONArray("locations");
                }
            }
        }
        return null;
    }

    @Test
    public void storedRowsAreSentThenCleared() throws Exception {
        AppHost.startBackend();
        // The nanoTime suffix keeps the run tags distinct between tests and between runs against
        // the same backend.
        String run = "export-" + System.nanoTime();
        dao().deleteAll();
        // The empty table is exported first with its own tag; the last assert checks that no
        // upload carrying that tag was recorded.
        export(run + "-empty");

        Location2 row = new Location2();
        row.setUserId("1");
        row.setStartLatLong("28.61,77.2");
        row.setDepartureTime("1700000000000");
        dao().insert(row);
        // The same object is inserted twice, and the test expects two uploaded rows from it.
        dao().insert(row);
        export(run);
        // The table emptying is the sign that the upload finished; the wait is capped at 20
        // seconds.
        assertTrue(AppHost.runUntil(() -> dao().getAll().isEmpty(), 20000));
        JSONArray sent = uploaded(run);
        assertEquals(2, sent.length());
        JSONObject first = sent.getJSONObject(0);
        assertEquals("1", first.getString("user_id"));
        assertEquals("28.61,77.2", first.getString("start_lat_long"));
        assertEquals("1700000000000", first.getString("DepartureTime"));
        // Uploads run one after another, so an upload of the empty table would have arrived first.
        assertEquals(null, uploaded(run + "-empty"));
    }

    @Test
    public void locationFixBecomesARowThatIsExported() throws Exception {
        AppHost.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        // The saved user id "2" is what the row made from the fix must carry as user_id.
        AppData.getInstance(app).saveUser(new JSONObject("{\"id\":\"2\"}"));
        dao().deleteAll();
        AppHost.bindIpcService();
        // setup() takes the activity through create, start and resume, which is where the location
        // request is made.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The location request, answered "Allow", starts LocationUpdateService.
        assertTrue(AppHost.runUntil(() -> AppHost.running(LocationUpdateService.class), 5000));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.07);
        fix.setLongitude(72.87);
        fix.setTime(1700000123000L);
        // The fix's latitude and longitude become start_lat_long "19.07,72.87", and its time in
        // milliseconds becomes the DepartureTime string.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        assertTrue(AppHost.runUntil(() -> dao().getAll().size() == 1, 5000));

        String run = "fix-" + System.nanoTime();
        export(run);
        assertTrue(AppHost.runUntil(() -> dao().getAll().isEmpty(), 20000));
        JSONObject sent = uploaded(run).getJSONObject(0);
        assertEquals("2", sent.getString("user_id"));
        assertEquals("19.07,72.87", sent.getString("start_lat_long"));
        assertEquals("1700000123000", sent.getString("DepartureTime"));
    }

    @Test
    public void deniedLocationStartsNoService() throws Exception {
        // With allow false the location request is answered with a refusal.
        AppHost.device().allow = false;
        AppHost.bindIpcService();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The condition is never true, so this only lets 300 ms of work run; its result is
        // ignored.
        AppHost.runUntil(() -> false, 300);
        assertFalse(AppHost.running(LocationUpdateService.class));
    }
}
