/*
 * Renders each AddressDetails as a live-status row made of three HTML blocks. The first is the
 * last location from province, and the second is departure and arrival from district and postal
 * code, each followed by the street or building value. The third is an unlabeled floor line. Each
 * block is built only from non-empty fields, then passed through Html.fromHtml into its text view.
 * The constructor casts the fragment to Callback.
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
import alretra.android.com.databinding.TrainLiveStatusItemBinding;
import alretra.android.com.listener.Callback;
import alretra.android.com.model.AddressDetails;

public class TrainLiveStatusAdapter extends RecyclerView.a {

    private ArrayList<AddressDetails> trains;

    private Callback listener;

    public TrainLiveStatusAdapter(j fragment, ArrayList<AddressDetails> trains) {
        this.trains = trains;
        this.listener = (Callback) fragment;
    }

    @Override
    public int a() {
        return trains.size();
    }

    @Override
    public TrainLiveStatusViewHolder b(ViewGroup parent, int viewType) {
        TrainLiveStatusItemBinding binding = android.a.e.a(LayoutInflater.from(parent.getContext()), R.layout.train_live_status_item, parent, false);
        return new TrainLiveStatusViewHolder(binding);
    }

    @Override
    public void a(RecyclerView.w holder, int position) {
        TrainLiveStatusViewHolder statusViewHolder = (TrainLiveStatusViewHolder) holder;
        bindLiveStatus(statusViewHolder, position);
    }

    public void bindLiveStatus(TrainLiveStatusViewHolder holder, final int position) {
        View rootView = holder.a_4;
        AddressDetails details = trains.get(position);
        String startDate = details.getDistrict();
        String endDate = details.getPostalCode();

        String info = "";
        String date = "";
        String note = "";

        // The location line begins with a break even when it is all that info holds.
        if (!TextUtils.isEmpty(details.getProvince())) {
            info += "<br><b>Last Location: </b>" + details.getProvince();
        }

        // Departure has no leading break here. With both dates set, the text is Departure plus
        // street, a blank line, then Arrival plus building, with no Time labels.
        if (!TextUtils.isEmpty(startDate)) {
            date = "";
            date += "<b>Departure: </b>" + startDate;
            if (!TextUtils.isEmpty(details.getStreet())) {
                date += " " + details.getStreet();
            }
        }

        if (!TextUtils.isEmpty(endDate)) {
            if (!TextUtils.isEmpty(date)) {
                date += " <br><br>";
            }
            date += "<b>Arrival: </b>" + endDate;
            // The building value is appended only when an arrival exists; on its own it is not
            // shown.
            if (!TextUtils.isEmpty(details.getBuilding())) {
                date += " " + details.getBuilding();
            }
        }

        if (!TextUtils.isEmpty(details.getFloor())) {
            if (!TextUtils.isEmpty(note)) {
                note += " <br>";
            }
            note += "<br>" + details.getFloor();
        }

        // An empty block becomes empty text, so a row lacking these fields shows blank views
        // rather than hiding them.
        holder.binding.detailsTextView.setText(Html.fromHtml(info));
        holder.binding.nameTextView.setText(Html.fromHtml(date));
        holder.binding.noteTextView.setText(Html.fromHtml(note));

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public static class TrainLiveStatusViewHolder extends RecyclerView.w {

        TrainLiveStatusItemBinding binding;

        public TrainLiveStatusViewHolder(TrainLiveStatusItemBinding itemBinding) {
            super(itemBinding.d());
            this.binding = itemBinding;
        }
    }
}
