/*
 * Shows each AddressDetails as a transport row, using a plainly inflated layout whose text views
 * the holder finds by id. bindTransport parses district and postal code as yyyy-MM-dd and formats
 * them back. It then builds three HTML blocks. The first holds departure and arrival with times
 * from street and building, the second type and company from province and region, and the third
 * duration from landmark followed by the floor text. Empty parts are left out along with their
 * separators.
 */
package alretra.android.com.adapter;

import android.support.v4.a.j;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import alretra.android.com.R;
import alretra.android.com.listener.Callback;
import alretra.android.com.model.AddressDetails;

public class TransportAdapter extends RecyclerView.a {

    private ArrayList<AddressDetails> transports;

    private Callback listener;

    public TransportAdapter(j fragment, ArrayList<AddressDetails> transports) {
        this.transports = transports;
        this.listener = (Callback) fragment;
    }

    @Override
    public int a() {
        return transports.size();
    }

    @Override
    public TransportViewHolder b(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transporatation_list_item, parent, false);
        return new TransportViewHolder(view);
    }

    @Override
    public void a(RecyclerView.w holder, int position) {
        TransportViewHolder transportViewHolder = (TransportViewHolder) holder;
        bindTransport(transportViewHolder, position);
    }

    public void bindTransport(TransportViewHolder holder, final int position) {
        View rootView = holder.rootView;
        AddressDetails details = transports.get(position);

        // A new formatter per bind. Parsing reads a date from the start of the text and ignores
        // what follows, so formatting it back yields only the date part.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = null;
        Date endDate = null;

        // Each date has its own try, so one that fails to parse, or is null, leaves the other.
        try {
            startDate = dateFormat.parse(details.getDistrict());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            endDate = dateFormat.parse(details.getPostalCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dates that could not be parsed are shown as empty
        String start = startDate != null ? dateFormat.format(startDate) : "";
        String end = endDate != null ? dateFormat.format(endDate) : "";

        String info = "";
        String date = "";
        String note = "";

        // Departure opens with a break. Arrival gets a blank-line separator only when a departure
        // was written; otherwise it starts at its label.
        if (!TextUtils.isEmpty(start)) {
            date = "";
            date += "<br>";
            date += "<b>Departure: </b>" + start;
            if (!TextUtils.isEmpty(details.getStreet())) {
                // Times are shown only with their date, so a street value without a parsable
                // departure never appears.
                date += " <b>Time:</b>  " + details.getStreet();
            }
        }

        if (!TextUtils.isEmpty(end)) {
            if (!TextUtils.isEmpty(date)) {
                date += " <br><br>";
            }
            date += "<b>Arrival: </b>" + end;
            if (!TextUtils.isEmpty(details.getBuilding())) {
                date += " <b>Time:</b> " + details.getBuilding();
            }
        }

        // With both set, info reads Type, a blank line, then Company; with only one, it holds that
        // part alone.
        if (!TextUtils.isEmpty(details.getProvince())) {
            info += "<b>Type: </b>" + details.getProvince();
        }

        if (!TextUtils.isEmpty(details.getRegion())) {
            if (!TextUtils.isEmpty(info)) {
                info += " <br><br>";
            }
            info += "<b>Company: </b>" + details.getRegion();
        }

        // Duration always starts with a break. The floor text follows two breaks after a duration
        // and one break without it.
        if (!TextUtils.isEmpty(details.getLandmark())) {
            note = "";
            note += "<br>";
            note += "<b>Duration: </b>" + details.getLandmark();
        }

        if (!TextUtils.isEmpty(details.getFloor())) {
            if (!TextUtils.isEmpty(note)) {
                note += " <br>";
            }
            note += "<br>" + details.getFloor();
        }

        // detailsView receives type and company, nameView the dates and noteView the duration and
        // floor.
        holder.detailsView.setText(Html.fromHtml(info));
        holder.nameView.setText(Html.fromHtml(date));
        holder.noteView.setText(Html.fromHtml(note));

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The text views are looked up once per inflated row, so binding only sets their text.
     */
    public static class TransportViewHolder extends RecyclerView.w {

        View rootView;

        TextView nameView;
        TextView detailsView;
        TextView noteView;

        public TransportViewHolder(View view) {
            super(view);
            this.rootView = view;
            nameView = view.findViewById(R.id.user_list_item_name_TextView);
            detailsView = view.findViewById(R.id.user_list_item_details_TextView);
            noteView = view.findViewById(R.id.user_list_item_note_TextView);
        }
    }
}
