/*
 * Drives the transport screens the way a user would. open() starts ContainerActivity for one
 * category type, the fields are typed and dates are picked through the date dialog. await() clicks
 * a button, checks the progress dialog and launches the result screen the app starts. Requests
 * reach a real IPCService created in setUp, but through a recording Messenger returned as the bind
 * result. That lets tests also assert which kinds of message were sent, or that none were. Result
 * rows are compared by their joined texts, using contains for the parts that matter.
 */
package alretra.android.com;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import alretra.android.com.background.IPCService;

/** Searches and lookups from a transport category's screen, through IPCService, to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each message's what is appended in arrival order; tests check it is empty or holds exactly
     * the expected kinds.
     */
    private final List<Integer> sent = new ArrayList<>(); // what of each message the screens sent

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        // IPCService, bound behind a messenger that notes each message and hands it on.
        Messenger service = new Messenger(Robolectric.buildService(IPCService.class).create().get().onBind(null));
        Messenger noting = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(msg.what);
                try {
                    // A copy is sent because the received message is still in use during
                    // handleMessage and is recycled after it, so it can't be queued again.
                    service.send(Message.obtain(msg));
                } catch (Exception e) {
                    // A send failure is rethrown as an AssertionError so that it fails the test.
                    throw new AssertionError(e);
                }
            }
        });
        // Any bindService to IPCService now gets the recording messenger's binder, not the
        // service's own.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IPCService.class), noting.getBinder());
    }

    /** ContainerActivity as a transport category opens it. */
    private Activity open(int type) {
        // The type extra is the resource string's value, which is how the screen tells flight, bus
        // and train apart.
        Intent intent = new Intent(app, ContainerActivity.class).putExtra("type", app.getString(type)).putExtra("name", "Travel");
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    private static Calendar next(int weekday) {
        Calendar day = Calendar.getInstance();
        // A day is added before each check, so the result is always in the future: from a Monday,
        // next(MONDAY) gives the Monday 7 days on.
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) != weekday);
        return day;
    }

    /** Sets the day in the date dialog the field opens. */
    private static void pickDate(View field, Calendar day) {
        field.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs work the dialog's OK posts, such as the toast for a past date.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    /** Clicks; the progress dialog shows until the result screen starts, which is launched. */
    private Activity await(View button) throws Exception {
        button.performClick();
        // The progress dialog must be showing right after the click, before any reply arrives.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        Intent next = AppHost.awaitNextStarted(10000);
        // If no screen starts within 10 seconds, the failure message carries the latest toast to
        // show why.
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast(), next);
        // The progress dialog must already be dismissed by the time the result screen is started.
        assertFalse(progress.isShowing());
        return AppHost.launch(next);
    }

    /** The texts of each row of the result screen. */
    private static List<String> rows(Activity result) {
        ListView list = result.findViewById(R.id.user_list_recyclerview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built by the adapter and reduced to its texts, so rows can be checked
            // without scrolling the list.
            rows.add(AppHost.texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    private static void shows(String row, String... parts) {
        for (String part : parts) {
            // The whole row is the failure message, so a mismatch shows what the row actually
            // held.
            assertTrue(row, row.contains(part));
        }
    }

    private List<String> search(int type, String from, String to, Calendar day, String title) throws Exception {
        Activity screen = open(type);
        type(screen.findViewById(R.id.transpotation_source_edittext), from);
        type(screen.findViewById(R.id.transpotation_destination_edittext), to);
        pickDate(screen.findViewById(R.id.transpotation_date_edittext), day);
        Activity result = await(screen.findViewById(R.id.transpotation_search_button));
        // The result screen's title is the two places joined with " To ".
        assertEquals(title, result.getTitle());
        return rows(result);
    }

    @Test
    public void flightSearchListsThatDaysFlights() throws Exception {
        Activity screen = open(R.string.type_transportation_flight);
        // The source field offers city suggestions; the one at index 1 must be Mumbai.
        assertEquals("Mumbai", ((AutoCompleteTextView) screen.findViewById(R.id.transpotation_source_edittext)).getAdapter().getItem(1));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(screen.findViewById(R.id.transpotation_date_edittext), yesterday);
        // A past date is refused with a toast, and the field keeps its "Date" placeholder.
        assertEquals("You have selected past time.", ShadowToast.getTextOfLatestToast());
        assertEquals("Date", ((TextView) screen.findViewById(R.id.transpotation_date_edittext)).getText().toString());

        Calendar monday = next(Calendar.MONDAY);
        // %tF formats the day as year-month-day with dashes, the form the flight rows show.
        String day = String.format("%tF", monday);
        List<String> rows = search(R.string.type_transportation_flight, "Delhi", "Mumbai", monday, "Delhi To Mumbai");
        assertEquals(3, rows.size());
        shows(rows.get(0), "Departure: " + day + " Time: 06:00", "Arrival: " + day + " Time: 08:10");
        shows(rows.get(0), "Company: IndiGo", "Duration: 2h 10m");
        shows(rows.get(1), "Company: Air India", "Non-refundable fare");
        shows(rows.get(2), "Company: Vistara");

        // The same screen is reused with an unknown city, so no result screen is started; only the
        // progress dialog closing and a toast follow.
        type(screen.findViewById(R.id.transpotation_source_edittext), "Atlantis");
        type(screen.findViewById(R.id.transpotation_destination_edittext), "Mumbai");
        pickDate(screen.findViewById(R.id.transpotation_date_edittext), monday);
        screen.findViewById(R.id.transpotation_search_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.runUntil(() -> !progress.isShowing(), 10000));
        assertEquals("Flights are not available for this route.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void busSearchListsThatDaysBuses() throws Exception {
        Calendar saturday = next(Calendar.SATURDAY);
        List<String> rows = search(R.string.type_transportation_bus, "Delhi", "Jaipur", saturday, "Delhi To Jaipur");
        assertEquals(3, rows.size());
        shows(rows.get(0), String.format("Departure: %tF Time: 06:30", saturday), "Type: Volvo A/C Seater");
        shows(rows.get(0), "Company: RSRTC", "Duration: 5h 30m", "Rating: 4.1");
        shows(rows.get(1), "Company: Hans Travels");
        // The third bus arrives the next day, so the calendar is moved on by one day in place.
        saturday.add(Calendar.DAY_OF_MONTH, 1);
        shows(rows.get(2), String.format("Arrival: %tF Time: 05:00", saturday));

        // saturday now holds the following Sunday because add changed it, so this second search is
        // made for that day.
        rows = search(R.string.type_transportation_bus, "Navi Mumbai", "Pune", saturday, "Navi Mumbai To Pune");
        assertEquals(1, rows.size());
        shows(rows.get(0), "Company: Prasanna Purple");
    }

    @Test
    public void searchSentWhileServiceIsDisconnectedIsAnsweredOnceBoundAgain() throws Exception {
        // Unlike open(), no "name" extra is given.
        Intent intent = new Intent(app, ContainerActivity.class).putExtra("type", app.getString(R.string.type_transportation_bus));
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        Activity screen = controller.get();
        type(screen.findViewById(R.id.transpotation_source_edittext), "Delhi");
        type(screen.findViewById(R.id.transpotation_destination_edittext), "Jaipur");
        pickDate(screen.findViewById(R.id.transpotation_date_edittext), next(Calendar.SATURDAY));
        // The screen's first connection is told the link was lost; three rows still arriving means
        // the screen bound again and sent once connected.
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(new ComponentName(app, IPCService.class));
        assertEquals(3, rows(await(screen.findViewById(R.id.transpotation_search_button))).size());
        // Each link is unbound once: Android refuses a second unbind.
        controller.destroy();
        List<ServiceConnection> unbound = shadowOf(app).getUnboundServiceConnections();
        // The two entries are the first connection and the one made when binding again;
        // assertNotSame rules out one connection being unbound twice.
        assertEquals(2, unbound.size());
        assertNotSame(unbound.get(0), unbound.get(1));
    }

    @Test
    public void trainSearchListsTrainsRunningThatDay() throws Exception {
        Calendar monday = next(Calendar.MONDAY);
        List<String> rows = search(R.string.type_transportation_train, "New Delhi", "Mumbai Central", monday,
                "New Delhi To Mumbai Central");
        assertEquals(3, rows.size());
        // Train dates are day-month-year without zero padding; MONTH counts from 0, so the 5th
        // with MONTH 2 gives "5-3-" followed by the year.
        String day = monday.get(Calendar.DAY_OF_MONTH) + "-" + (monday.get(Calendar.MONTH) + 1) + "-" + monday.get(Calendar.YEAR);
        shows(rows.get(0), "Train Number: 12952", "NDLS MMCT RAJDHANI", "Departure: " + day + " Time: 16:55");
        // Each running day is followed by " | ", including the last.
        shows(rows.get(0), "Time: 08:35", "Travel Time: 15:40", "Available On: MON | TUE | WED | THU | FRI | SAT | SUN |");
        shows(rows.get(2), "Train Number: 22210", "Available On: MON | WED | FRI |");
    }

    @Test
    public void pnrStatusShowsBookingOfEachPassenger() throws Exception {
        open(R.string.type_transportation_train).findViewById(R.id.transpotation_pnr_button).performClick();
        Dialog pnr = ShadowDialog.getLatestDialog();
        type(pnr.findViewById(R.id.dialog_pnr_number_edittext), "1234567890");
        Activity result = await(pnr.findViewById(R.id.dialog_pnr_check_button));
        // The PNR result is titled with the booked route rather than the PNR.
        assertEquals("New Delhi To Mumbai Central", result.getTitle());
        List<String> rows = rows(result);
        assertEquals(1, rows.size());
        shows(rows.get(0), "Train Number: 12952", "ClassType: 3A", "Boarding Point: New Delhi");
        // Each passenger shows as its number, booking status and current status on consecutive
        // lines.
        shows(rows.get(0), "Number: 1\nBooking Status: CNF/B2/34/GN\nCurrent Status: CNF", "Number: 2\nBooking Status: CNF/B2/35/GN");
    }

    /** The live status dialog with train 12952 typed, its route found when find is true, and today picked. */
    private Dialog liveDialog(Activity screen, boolean find) throws Exception {
        screen.findViewById(R.id.transpotation_live_status_button).performClick();
        Dialog live = ShadowDialog.getLatestDialog();
        type(live.findViewById(R.id.dialog_live_status_number_edittext), "12952");
        if (find) {
            live.findViewById(R.id.dialog_live_status_find_button).performClick();
            Spinner stations = live.findViewById(R.id.dialog_live_status_station_spinner);
            // Finding the train's route fills the station spinner, which must reach its 5 stations
            // within 10 seconds.
            assertTrue(AppHost.runUntil(() -> stations.getCount() == 5, 10000));
        }
        // Today is accepted here, since only past days are refused.
        pickDate(live.findViewById(R.id.dialog_live_status_date_edittext), Calendar.getInstance());
        return live;
    }

    @Test
    public void liveStatusShowsChosenStationOrEveryStation() throws Exception {
        Activity screen = open(R.string.type_transportation_train);
        Dialog live = liveDialog(screen, true);
        Spinner stations = live.findViewById(R.id.dialog_live_status_station_spinner);
        assertEquals("New Delhi", stations.getItemAtPosition(0));
        assertEquals("Mumbai Central", stations.getItemAtPosition(4));
        // Position 1 is the second station on the route; the result then shows only that station,
        // Kota Jn, and no others such as Surat.
        stations.setSelection(1);
        Activity result = await(live.findViewById(R.id.dialog_live_status_check_button));
        assertEquals("Spot Your Train", result.getTitle());
        String row = rows(result).get(0);
        // Locale.US keeps the month abbreviation in English: two-digit day, short month name,
        // four-digit year.
        String today = String.format(Locale.US, "%1$td %1$tb %1$tY", Calendar.getInstance());
        shows(row, "Last Location: Train ", "Journey Station: Kota Jn\nScheduled Arrival: " + today + " 21:35");
        shows(row, "Scheduled Departure: " + today + " 21:45");
        assertFalse(row, row.contains("Surat"));

        row = rows(await(liveDialog(screen, false).findViewById(R.id.dialog_live_status_check_button))).get(0);
        // With no route found, no station is chosen and every one of the 5 stations is listed; the
        // label count is the number of split pieces minus one.
        assertEquals(row, 5, row.split("Journey Station: ").length - 1);
    }

    /** Clicks and returns the toast the click showed, or null. */
    private static String toastOf(View view) {
        // Resetting first means a null result shows that this click raised no toast, instead of
        // returning an older one.
        ShadowToast.reset();
        view.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void screenChecksSendNothingAndErrorReplyShowsItsMessage() throws Exception {
        Activity flights = open(R.string.type_transportation_flight);
        View search = flights.findViewById(R.id.transpotation_search_button);
        assertEquals("Please enter source or destination", toastOf(search));
        type(flights.findViewById(R.id.transpotation_source_edittext), "Delhi");
        // Source alone gives the same message as nothing, so both places are needed before the
        // date is checked.
        assertEquals("Please enter source or destination", toastOf(search));
        type(flights.findViewById(R.id.transpotation_destination_edittext), "Mumbai");
        assertEquals("Please select date", toastOf(search));

        Activity trains = open(R.string.type_transportation_train);
        trains.findViewById(R.id.transpotation_live_status_button).performClick();
        Dialog live = ShadowDialog.getLatestDialog();
        assertEquals("Please Enter Train number", toastOf(live.findViewById(R.id.dialog_live_status_find_button)));
        View check = live.findViewById(R.id.dialog_live_status_check_button);
        assertEquals("Please Enter Train number", toastOf(check));
        type(live.findViewById(R.id.dialog_live_status_number_edittext), "12952");
        assertEquals("Please Select Date", toastOf(check));
        trains.findViewById(R.id.transpotation_pnr_button).performClick();
        Dialog pnr = ShadowDialog.getLatestDialog();
        assertEquals("Please Enter PNR number", toastOf(pnr.findViewById(R.id.dialog_pnr_check_button)));
        // Idling lets any message a check might have posted reach the recorder before sent is
        // checked for being empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.isEmpty());

        type(pnr.findViewById(R.id.dialog_pnr_number_edittext), "0000000000");
        pnr.findViewById(R.id.dialog_pnr_check_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertTrue(AppHost.runUntil(() -> !progress.isShowing(), 10000));
        assertEquals("PNR not found: 0000000000", ShadowToast.getTextOfLatestToast());
        // The unknown PNR is the only message sent, with what 3, and its error reply shows as a
        // toast without starting a screen.
        assertEquals(List.of(3), sent);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
