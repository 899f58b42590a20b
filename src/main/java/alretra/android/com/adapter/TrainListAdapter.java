/*
 * Turns each AddressDetails into three HTML blocks for a train row. The first holds the train
 * number, the region without a label and per-entry booking status. The second holds departure and
 * arrival with their times. The third holds class type, boarding point and an unlabeled floor
 * line. Fields are reused for train data, for example district as departure and postal code as
 * arrival. Each block joins only its non-empty parts and goes through Html.fromHtml into the
 * matching text view.
 */
package alretra.android.com.adapter;

import android.support.v4.a.j;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import alretra.android.com.R;
import alretra.android.com.databinding.TrainListItemBinding;
import alretra.android.com.listener.Callback;
import alretra.android.com.model.AddressDetails;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainListAdapter extends RecyclerView.a {

    private ArrayList<AddressDetails> trains;

    private Callback listener;

    public TrainListAdapter(j fragment, ArrayList<AddressDetails> trains) {
        this.trains = trains;
        this.listener = (Callback) fragment;
    }

    @Override
    public int a() {
        return trains.size();
    }

    @Override
    public TrainViewHolder b(ViewGroup parent, int viewType) {
        TrainListItemBinding binding = android.a.e.a(LayoutInflater.from(parent.getContext()), R.layout.train_list_item, parent, false);
        return new TrainViewHolder(binding);
    }

    @Override
    public void a(RecyclerView.w holder, int position) {
        TrainViewHolder trainViewHolder = (TrainViewHolder) holder;
        bindTrain(trainViewHolder, position);
    }

    public void bindTrain(TrainViewHolder holder, final int position) {
        View rootView = holder.a_4;
        AddressDetails details = trains.get(position);
        // District is shown as the departure and postal code as the arrival; street and building
        // supply their times.
        String startDate = details.getDistrict();
        String endDate = details.getPostalCode();

        String info = "";
        String date = "";
        String note = "";

        // Separators are added only between parts. With no province but a region, info starts
        // directly with the region text.
        if (!TextUtils.isEmpty(details.getProvince())) {
            info += "<b>Train Number: </b>" + details.getProvince();
        }

        if (!TextUtils.isEmpty(details.getRegion())) {
            if (!TextUtils.isEmpty(info)) {
                info += " <br><br>";
            }
            info += "<b></b>" + details.getRegion();
        }

        if (!TextUtils.isEmpty(details.getContactName())) {
            if (!TextUtils.isEmpty(info)) {
                info += " <br><br>";
            }
            info += "<b>Booking Status: </b>";
            try {
                // Contact name must hold a JSON array of objects with no, booking_status and
                // current_status. Each object adds three lines, so two entries give six lines
                // under the heading. A malformed array or a missing key stops parsing but keeps
                // the lines already added.
                JSONArray jsonArray = new JSONArray(details.getContactName());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    info += "<br><b>Number: </b>" + jsonObject.getString("no");
                    info += "<br><b>Booking Status: </b>" + jsonObject.getString("booking_status");
                    info += "<br><b>Current Status: </b>" + jsonObject.getString("current_status");
                }
            } catch (Exception e) {
            }
        }

        // The departure part always opens with a break. A time (street) is shown only when a
        // departure is present.
        if (!TextUtils.isEmpty(startDate)) {
            date = "";
            date += "<br>";
            date += "<b>Departure: </b>" + startDate;
            if (!TextUtils.isEmpty(details.getStreet())) {
                date += " <b>Time:</b> " + details.getStreet();
            }
        }

        // With only an arrival, date starts straight at the Arrival label.
        if (!TextUtils.isEmpty(endDate)) {
            if (!TextUtils.isEmpty(date)) {
                date += " <br><br>";
            }
            date += "<b>Arrival: </b>" + endDate;
            if (!TextUtils.isEmpty(details.getBuilding())) {
                date += " <b>Time:</b> " + details.getBuilding();
            }
        }

        if (!TextUtils.isEmpty(details.getRoomNumber())) {
            note = "";
            note += "<br>";
            note += "<b>ClassType: </b>" + details.getRoomNumber();
        }

        if (!TextUtils.isEmpty(details.getNotes())) {
            if (!TextUtils.isEmpty(note)) {
                note += " <br><br>";
            }
            note += "<b>Boarding Point: </b>" + details.getNotes();
        }

        // With a class or boarding point, the floor text follows two breaks; otherwise it follows
        // one.
        if (!TextUtils.isEmpty(details.getFloor())) {
            if (!TextUtils.isEmpty(note)) {
                note += " <br>";
            }
            note += "<br>" + details.getFloor();
        }

        holder.binding.detailsTextView.setText(Html.fromHtml(info));
        holder.binding.nameTextView.setText(Html.fromHtml(date));
        holder.binding.noteTextView.setText(Html.fromHtml(note));

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public static class TrainViewHolder extends RecyclerView.w {

        TrainListItemBinding binding;

        public TrainViewHolder(TrainListItemBinding itemBinding) {
            super(itemBinding.d());
            this.binding = itemBinding;
        }
    }
}
