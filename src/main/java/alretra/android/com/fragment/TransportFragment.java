/*
 * Collects a route search or a train query, sends it through BaseActivity.sendMessageWithReply and
 * reacts to the reply. a(Bundle) reads type and title and creates messenger. The view-building
 * method then uses type to pick the suggestion list and show the train-only buttons, and it
 * registers the click handlers. Each request goes out through sendRequest with what 3, and
 * progressDialog stays up until MessageHandler passes the reply to handleResponse. That reply
 * either starts ContainerActivity with the results, fills trainSpinner after a train lookup, or
 * shows a toast with the MESSAGE text.
 */
package alretra.android.com.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.a.j;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import alretra.android.com.BaseActivity;
import alretra.android.com.ContainerActivity;
import alretra.android.com.R;
import alretra.android.com.databinding.DialogTrainLiveStatusBinding;
import alretra.android.com.databinding.DialogTrainPnrBinding;
import alretra.android.com.databinding.FragmentTranspotationBinding;
import alretra.android.com.model.AddressDetails;
import alretra.android.com.util.AppData;

import org.json.JSONArray;

@SuppressLint("HandlerLeak")
public class TransportFragment extends j {
    private FragmentTranspotationBinding binding;
    private Callback callback;
    /**
     * The chosen travel date, with the month 0-based as in Calendar. initDate sets it to today,
     * and only the main date picker changes it.
     */
    private int year, month, dayOfMonth;
    private String type,title;
    private Messenger messenger;
    private ProgressDialog progressDialog;
    private AppData localStore;
    /**
     * Spinner of the live-status dialog opened most recently. It stays null until that dialog is
     * first shown, and handleResponse fills it when a train_find reply arrives.
     */
    private Spinner trainSpinner;

    /**
     * Collects the "CityAirport" value of each object and serves both the station list and the
     * airport list. An element that is not an object or lacks the key stops the loop, so the
     * result holds only the names before it; a failure at index 2 returns two names.
     */
    private List<String> extractAirports(JSONArray array) {
        List<String> airports = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                airports.add(array.getJSONObject(i).getString("CityAirport"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return airports;
    }

    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    handleResponse(msg);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Every reply dismisses the progress dialog first, whether it succeeded or not. With STATUS
     * true, the reply's type picks the branch: train_pnr and train_live_status launch
     * ContainerActivity with a built title, train_find only fills trainSpinner, and any other type
     * launches it with a title taken from the search fields. With STATUS false, a MESSAGE is shown
     * as a toast if present; otherwise nothing more happens.
     */
    private void handleResponse(Message msg) {
        progressDialog.dismiss();
        Bundle response = msg.getData();
        if (response.getBoolean("STATUS")) {
            try {
                Intent intent = new Intent(l(),ContainerActivity.class);
                String requestType=response.getString("type");
                // The reply's own type is passed on as the "type" extra.
                intent.putExtra("type",requestType);
                if(requestType.equals(a(R.string.type_transportation_train_pnr))){
                    ArrayList<AddressDetails> addressDetails = (ArrayList<AddressDetails>) response.getSerializable("list");
                    if(addressDetails.size()>0) {
                        // The title joins the first result's phone and email fields with " To ",
                        // so phone "A" and email "B" give "A To B". With an empty list neither the
                        // name nor the list is added, but the activity still starts.
                        intent.putExtra("name",addressDetails.get(0).getContactPhone() + " To " + addressDetails.get(0).getContactEmail());
                        intent.putExtra("list",addressDetails);
                    }
                    a(intent);
                    l().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
                }else if(requestType.equals(a(R.string.type_transportation_train_live_status))){
                    ArrayList<AddressDetails> addressDetails = (ArrayList<AddressDetails>) response.getSerializable("list");
                    if(addressDetails.size()>0) {
                        intent.putExtra("name", "Spot Your Train");
                        intent.putExtra("list",addressDetails);
                    }
                    a(intent);
                    l().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
                }else if(requestType.equals(a(R.string.type_transportation_train_find))){
                    // No activity starts for train_find. The names fill the spinner only after a
                    // live-status dialog has been opened, and an empty list leaves the spinner as
                    // it was.
                    if(trainSpinner!=null){
                        ArrayList<String> results = (ArrayList<String>) response.getSerializable("list");
                        if(results.size()>0) {
                            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(l(), android.R.layout.simple_spinner_item, results);
                            trainSpinner.setAdapter(stringArrayAdapter);
                        }
                    }
                }else {
                    ArrayList<AddressDetails> list = (ArrayList<AddressDetails>) response.getSerializable("list");
                    // The title comes from the current text of the source and destination fields,
                    // not from the reply.
                    intent.putExtra("name",binding.sourceEditText.getText().toString() + " To " + binding.destinationEditText.getText().toString());
                    if(list.size()>0)
                        intent.putExtra("list",list);
                    a(intent);
                    l().overridePendingTransition(R.anim.activity_right_in,R.anim.activity_left_out);
                }
            } catch (Exception e) {
                // Any exception while reading the reply or starting the activity is printed, and
                // the screen stays as it is.
                e.printStackTrace();
            }
        }else if(response.containsKey("MESSAGE")){
            showToast(response.getString("MESSAGE"));
        }
    }

    public interface Callback {
    }

    /**
     * Sets year, month and dayOfMonth to today. It runs at the end of view building, so each
     * rebuild of the view resets any date chosen earlier.
     */
    private void initDate() {
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

    }

    /**
     * type must already be set by a(Bundle), because it is compared here without a null check; the
     * title read there is applied here.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = android.a.e.a(inflater, R.layout.fragment_transpotation, container, false);
        localStore = AppData.getInstance(l());
        if (!TextUtils.isEmpty(title)) l().setTitle(title);
        progressDialog = new ProgressDialog(l());
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait while we are loading results for you.");
        // Suggestions appear after one typed character.
        binding.sourceEditText.setThreshold(1);
        // Train mode shows the PNR and live-status buttons and suggests stations; flight mode
        // suggests airports; any other type gets no suggestions. Source and destination share one
        // adapter.
        if(type.equals(a(R.string.type_transportation_train))){
            binding.pnrButton.setVisibility(View.VISIBLE);
            binding.liveStatusButton.setVisibility(View.VISIBLE);

            try {
                // The list is parsed from a JSON string resource; a parse failure leaves both
                // fields without suggestions.
                JSONArray airportsArray = new JSONArray(a(R.string.train_station_list));
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(l(),android.R.layout.select_dialog_item,extractAirports(airportsArray));
                binding.sourceEditText.setAdapter(adapter);
                binding.destinationEditText.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
        if(type.equals(a(R.string.type_transportation_flight))){
            try {
                JSONArray airportsArray = new JSONArray(a(R.string.airport_list));
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(l(),android.R.layout.select_dialog_item,extractAirports(airportsArray));
                binding.sourceEditText.setAdapter(adapter);
                binding.destinationEditText.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both route fields must be non-empty, and a date must have been chosen: only the
                // picker's Set button changes the date text, so text still equal to date_string
                // means no date was set.
                if(!TextUtils.isEmpty(binding.sourceEditText.getText().toString()) && !TextUtils.isEmpty(binding.destinationEditText.getText().toString()) ){
                    if (binding.dateEditText.getText().toString().equals(a(R.string.date_string))) {
                        showToast("Please select date");
                    } else {
                        progressDialog.show();
                        Bundle b = new Bundle();
                        b.putString("type", type);
                        b.putString("source", binding.sourceEditText.getText().toString());
                        b.putString("destination", binding.destinationEditText.getText().toString());
                        // Trains get day-month-year without padding; other types get year, month
                        // and day zero-padded with no separators. With month 2 (0-based) and day
                        // 5, that gives "5-3-" followed by the year, or the year followed by
                        // "0305".
                        if(type.equals(a(R.string.type_transportation_train)))
                            b.putString("date",dayOfMonth+"-"+(month+1)+"-"+year);
                        else {
                            // Non-train searches use the date as yyyyMMdd
                            String modifiedMonth = ((month + 1) < 10) ? "0" : "";
                            modifiedMonth += month + 1;

                            String modifiedDay = (dayOfMonth < 10) ? "0": "";
                            modifiedDay += dayOfMonth;
                            // Because modifiedMonth is a String, + joins it to the year as text
                            // rather than adding numbers.
                            b.putString("date", year + modifiedMonth + modifiedDay);
                        }
                        // The progress dialog was shown just before this send, and handleResponse
                        // dismisses it.
                        sendRequest(3, b);
                    }
                }else {
                    showToast("Please enter source or destination");
                }
            }
        });
        binding.dateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(l());
                builder.setTitle("Set Date");
                LayoutInflater inflater = (LayoutInflater) l().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.datepicker, null);
                DatePicker picker = dialogView.findViewById(R.id.datePicker);
                // The picker opens on the date last stored in the fields.
                picker.updateDate(year, month, dayOfMonth);
                builder.setView(dialogView);
                builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker picker = dialogView.findViewById(R.id.datePicker);
                        // Both calendars sit at midnight, so picking today compares equal and is
                        // accepted; only earlier days are rejected.
                        Calendar selectedDate = new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        Calendar currentDate = Calendar.getInstance();
                        currentDate.set(Calendar.HOUR_OF_DAY, 0);
                        currentDate.set(Calendar.MINUTE, 0);
                        currentDate.set(Calendar.SECOND, 0);
                        currentDate.set(Calendar.MILLISECOND, 0);

                        // Only an accepted date updates the fields and the text, which shows day,
                        // short month name and year. A rejected date keeps the previous one.
                        if (selectedDate.equals(currentDate) || selectedDate.after(currentDate)) {
                            year = picker.getYear();
                            month = picker.getMonth();
                            dayOfMonth = picker.getDayOfMonth();
                            String date = dayOfMonth + "-" + android.text.format.DateFormat.format("MMM", selectedDate.getTime()).toString() + "-" + year;
                            binding.dateEditText.setText(date);
                        } else if (selectedDate.before(currentDate)) {
                            showToast("You have selected past time.");
                        }
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        binding.pnrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPnrDialog();
            }
        });
        binding.liveStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLiveStatusDialog();
            }
        });

        initDate();

        return binding.d();
    }


    /**
     * Sends nothing when l() returns null; otherwise l() must be a BaseActivity for the cast to
     * succeed.
     */
    public void sendRequest(int what, Bundle b) {
        // The hosting activity performs the request and replies to this fragment's messenger
        if (l() != null)
            ((BaseActivity) l()).sendMessageWithReply(what, b, messenger);
    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        // Reads type and title here so that both are set before the view is built. messenger is
        // created once per instance and serves every request.
        super.a(savedInstanceState);
        if (i() != null) {
            type = i().getString("type");
            if(i().containsKey("name")) title = i().getString("name");
        }
        messenger = new Messenger(new MessageHandler());
    }

    /**
     * Builds the live-status dialog. Its date lives in the dialog binding b and starts at today,
     * separate from the main search date fields. Opening the dialog points trainSpinner at this
     * dialog's spinner, so a later train_find reply fills it.
     */
    public void showLiveStatusDialog(){
        final Dialog dialog = new Dialog(l());
        final DialogTrainLiveStatusBinding b = android.a.e.a(LayoutInflater.from(k()), R.layout.dialog_train_live_status, null, false);
        dialog.setContentView(b.d());
        Calendar calendar = Calendar.getInstance();
        b.setYear(calendar.get(Calendar.YEAR));
        b.setMonth(calendar.get(Calendar.MONTH));
        b.setDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
        trainSpinner = b.stationSpinner;


        b.dateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(l());
                builder.setTitle("Set Date");
                LayoutInflater inflater = (LayoutInflater) l().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.datepicker, null);
                DatePicker picker = dialogView.findViewById(R.id.datePicker);
                // The picker opens on the date held in b.
                picker.updateDate(b.getYear(), b.getMonth(), b.getDayOfMonth());
                builder.setView(dialogView);
                builder.setPositiveButton("Set", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker picker = dialogView.findViewById(R.id.datePicker);
                        Calendar selectedDate = new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        Calendar currentDate = Calendar.getInstance();
                        currentDate.set(Calendar.HOUR_OF_DAY, 0);
                        currentDate.set(Calendar.MINUTE, 0);
                        currentDate.set(Calendar.SECOND, 0);
                        currentDate.set(Calendar.MILLISECOND, 0);
                        // Stores the picked date in b and shows it as day, short month name and
                        // year.
                        b.setYear(picker.getYear());
                        b.setMonth(picker.getMonth());
                        b.setDayOfMonth(picker.getDayOfMonth());
                        String date = b.getDayOfMonth() + "-" + android.text.format.DateFormat.format("MMM", selectedDate.getTime()).toString() + "-" + b.getYear();
                        b.dateEditText.setText(date);

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        b.findButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Find sends a train_find request for the number and keeps the dialog open, so the
                // reply can fill the station spinner.
                if(!TextUtils.isEmpty(b.numberEditText.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", a(R.string.type_transportation_train_find));
                    bundle.putString("number", b.numberEditText.getText().toString());
                    sendRequest(3, bundle);
                    progressDialog.show();
                }
                else {
                    showToast("Please Enter Train number");
                }
            }
        });
        b.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check needs a train number, and a date field that no longer reads "Date", which
                // shows that the picker was used.
                if(TextUtils.isEmpty(b.numberEditText.getText().toString())) showToast("Please Enter Train number");
                else if(b.dateEditText.getText().toString().equals("Date")) showToast("Please Select Date");
                else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", a(R.string.type_transportation_train_live_status));
                    // The station name is sent only when the selection differs from the
                    // stations_arrays_item entry; otherwise the request carries no "name".
                    if(!b.stationSpinner.getSelectedItem().equals(a(R.string.stations_arrays_item)))
                        bundle.putString("name",b.stationSpinner.getSelectedItem().toString());
                    bundle.putString("number", b.numberEditText.getText().toString());
                    // The date is day-month-year taken from b, with the 0-based month raised by
                    // one.
                    bundle.putString("date", b.getDayOfMonth() + "-" + (b.getMonth()+1) + "-" + b.getYear());
                    sendRequest(3, bundle);
                    // The dialog closes, and the progress dialog stays up until handleResponse
                    // dismisses it.
                    dialog.dismiss();
                    progressDialog.show();
                }
            }
        });

        dialog.show();
        // Resizes the window after show() to full width and content height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void showToast(String response) {
        Toast.makeText(l(), response, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends a train_pnr request for the entered number and closes the dialog; handleResponse then
     * starts ContainerActivity with a title built from the first result.
     */
    public void showPnrDialog() {
        final Dialog dialog = new Dialog(l());
        final DialogTrainPnrBinding b = android.a.e.a(LayoutInflater.from(k()), R.layout.dialog_train_pnr, null, false);
        dialog.setContentView(b.d());

        b.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(b.numberEditText.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", a(R.string.type_transportation_train_pnr));
                    bundle.putString("number", b.numberEditText.getText().toString());
                    sendRequest(3, bundle);
                    dialog.dismiss();
                    progressDialog.show();
                }else {
                    showToast("Please Enter PNR number");
                }
            }
        });

        dialog.show();
    }

    @Override
    public void e() {
        super.e();
        callback = null;
    }
}
