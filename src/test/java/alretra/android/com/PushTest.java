/*
 * Exercises the app's push handling end to end. deliver() routes an intent to whichever of the
 * app's services declares its action. push() builds a message and returns what the
 * NotificationManager shadow then holds, and tap() fires a notification's content intent and
 * collects the activity it starts. Started activities are launched through AppHost, so a test can
 * follow a chain such as splash, then main, then category. setUp starts the backend, binds
 * IPCService and clears AppState.initData before every test, so state from an earlier test isn't
 * seen.
 */
package alretra.android.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import alretra.android.com.util.AppState;
import alretra.android.com.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        AppHost.bindIpcService();
        // Cleared so one test's loaded data doesn't change what the next one's screens do.
        AppState.initData = null;
    }

    /** Hands an intent with that action to the app's service that declares it, as Android does. */
    @SuppressWarnings("unchecked")
    private void deliver(String action, Bundle extras) throws Exception {
        Intent intent = new Intent(action).setPackage(app.getPackageName()).putExtras(extras);
        // The service is found from the package manager's match for the action and loaded by its
        // class name; if no service declares the action, resolveService gives nothing and this
        // step fails.
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(
                app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        // The service is created and given the intent with start id 1, as Android would on
        // delivery.
        Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        // The service stopping itself marks the message as handled; the wait is capped at 10
        // seconds.
        assertTrue(AppHost.runUntil(() -> shadowOf(service).isStoppedBySelf(), 10000));
    }

    /** A push with a notification and these data pairs; the notification it posts, or null. */
    private Notification push(String... data) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("gcm.notification.title", "Diwali sale");
        extras.putString("gcm.notification.body", "Half price at the malls");
        // The varargs are read as key, value pairs; an odd count runs past the end of the array.
        for (int i = 0; i < data.length; i += 2) {
            extras.putString(data[i], data[i + 1]);
        }
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Clearing first means the notification at index 0 is the one this push posted.
        manager.cancelAll();
        deliver("com.google.firebase.MESSAGING_EVENT", extras);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }

    /** Taps the notification: the intent it starts. */
    private Intent tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        // Unlike this class's nextStarted, this reads the started intent without waiting or
        // asserting it exists.
        return AppHost.nextStarted();
    }

    private Intent nextStarted() throws Exception {
        // Waits up to 10 seconds and fails the test if no activity was started.
        Intent next = AppHost.awaitNextStarted(10000);
        assertNotNull(next);
        return next;
    }

    /** Taps the row showing that city in the showing city picker. */
    private void pick(String city) throws Exception {
        // The picker may open after asynchronous work, so the test waits until a dialog is
        // actually showing.
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.dialog_city_list_recyclerview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A row matches only when its texts are exactly the city followed by a newline.
            if (AppHost.texts(row).equals(city + "\n")) {
                row.findViewById(R.id.city_list_item_relativeLayout).performClick();
                return;
            }
        }
        // Reaching here means no row showed that city.
        throw new AssertionError(city + " not in the picker");
    }

    @Test
    public void messageWithDataPostsItsNotificationAndOneWithoutDataNothing() throws Exception {
        // A notification without data pairs posts nothing, while adding a "source" pair makes it
        // post.
        assertNull(push());
        Notification notification = push("source", "admin");
        assertEquals("Diwali sale", shadowOf(notification).getContentTitle());
        assertEquals("Half price at the malls", shadowOf(notification).getContentText());
        assertFalse(tap(notification).hasExtra("category_id"));

        // A data-only message carries its text in "title" and "message", which become the
        // notification's title and text.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("title", "Flash sale");
        dataOnly.putString("message", "Ends at midnight");
        deliver("com.google.firebase.MESSAGING_EVENT", dataOnly);
        notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Flash sale", shadowOf(notification).getContentTitle());
        assertEquals("Ends at midnight", shadowOf(notification).getContentText());
    }

    @Test
    public void imageInDataIsFetchedAndShownLargeAndAFailedFetchStillPosts() throws Exception {
        Notification notification = push("image", AppHost.baseUrl() + "images/sale.png");
        // A big picture is set only when the image was fetched; its width must equal that of the
        // served file.
        assertEquals(48, shadowOf(notification).getBigPicture().getWidth());
        // An image address that can't be fetched still posts the notification, just without a big
        // picture.
        notification = push("image", AppHost.baseUrl() + "no/such.png");
        assertEquals("Diwali sale", shadowOf(notification).getContentTitle());
        assertNull(shadowOf(notification).getBigPicture());
    }

    @Test
    public void tapWithAppInFrontOpensSplashWhichGoesOnToTheCategory() throws Exception {
        // With a city already stored, the splash screen goes on to MainActivity, as the test then
        // expects.
        PrefsHelper.getInstance().putString(app, app.getString(R.string.common_pref), "SELECTED_CITY", "delhi");
        Intent opened = tap(push("category_id", "12_5_3"));
        assertEquals(SpalshScreenActivity.class.getName(), opened.getComponent().getClassName());
        AppHost.launch(opened);
        Intent main = nextStarted();
        // The category id is passed on unchanged from splash to MainActivity.
        assertEquals("12_5_3", main.getStringExtra("category_id"));
        AppHost.launch(main);
        Intent category = nextStarted();
        assertEquals(ContainerActivity.class.getName(), category.getComponent().getClassName());
        // MainActivity resolves id "12_5_3" to the category named Electronics and opens it.
        assertEquals("Electronics", category.getStringExtra("name"));
    }

    @Test
    public void tapWithNoScreenInFrontOpensMainActivityWithTheCategory() throws Exception {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        // A cached process counts as not in the foreground, so the tap goes straight to
        // MainActivity with the category id.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(process));
        Intent opened = tap(push("category_id", "10"));
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("10", opened.getStringExtra("category_id"));
    }

    @Test
    public void choosingACitySubscribesItsTopicAndChangingCityMovesIt() throws Exception {
        // The topics are copied before iterating because each b call removes one from the live
        // collection.
        for (String topic : new ArrayList<>(a.a().topics())) {
            a.a().b(topic);
        }
        Robolectric.buildActivity(SpalshScreenActivity.class).setup();
        pick("Delhi");
        // Picking Delhi leaves exactly one topic, the lowercase city name.
        assertEquals(Arrays.asList("delhi"), new ArrayList<>(a.a().topics()));
        MainActivity main = (MainActivity) AppHost.launch(nextStarted());
        // Child 0 of the navigation view holds the drawer rows, which are searched by their text.
        ViewGroup drawer = (ViewGroup) ((ViewGroup) main.findViewById(R.id.nav_view)).getChildAt(0);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (AppHost.texts(drawer.getChildAt(i)).equals("Change City\n")) {
                drawer.getChildAt(i).performClick();
            }
        }
        pick("Mumbai");
        // After the change only "mumbai" remains, so the old city's topic was removed.
        assertEquals(Arrays.asList("mumbai"), new ArrayList<>(a.a().topics()));
    }

    @Test
    public void tokenRefreshReachesTheServiceWhichReadsTheToken() throws Exception {
        deliver("com.google.firebase.INSTANCE_ID_EVENT", new Bundle());
        // The service's log line under that tag must end with the value that d() returns.
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseInstanceIDService").stream()
                .anyMatch(log -> log.msg.endsWith(FirebaseInstanceId.getInstance().d())));
    }
}
