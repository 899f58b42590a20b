/*
 * Fills one row per Itinerary using views that UserLocationViewHolder finds once. bindLocation
 * sets the name. Phone, address, email and notes each show their view or surrounding layout when
 * non-empty and hide it when empty, so reused rows keep no stale fields. The fragment loads the
 * images and starts FullScreenActivity, and the constructor casts it to Callback.
 */
package alretra.android.com.adapter;

import android.content.Intent;
import android.support.v4.a.j;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.d.b.b_2;
import com.b.a.e_2;

import java.util.ArrayList;

import alretra.android.com.FullScreenActivity;
import alretra.android.com.R;
import alretra.android.com.listener.Callback;
import alretra.android.com.model.Itinerary;
import alretra.android.com.model.Stop;

/**
 * Lists itineraries: name, phone, address, email, notes and the first image that has a URL.
 * Tapping the image opens FullScreenActivity with all images.
 */
public class UserLocationAdapter extends RecyclerView.a {

    private j context;
    private ArrayList<Itinerary> locations;

    private Callback listener;

    public UserLocationAdapter(j fragment, ArrayList<Itinerary> locations) {
        this.locations = locations;
        this.context = fragment;
        this.listener = (Callback) fragment;
    }

    @Override
    public int a() {
        return locations.size();
    }

    @Override
    public UserLocationViewHolder b(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_location_list_item, parent, false);
        return new UserLocationViewHolder(view);
    }

    @Override
    public void a(RecyclerView.w holder, int position) {
        UserLocationViewHolder userLocationViewHolder = (UserLocationViewHolder) holder;
        bindLocation(userLocationViewHolder, position);
    }

    public void bindLocation(UserLocationViewHolder holder, final int position) {
        View rootView = holder.rootView;
        TextView name = holder.nameView;
        TextView phone = holder.phoneView;
        TextView address = holder.dateView;

        // Final so the image click listener can still reach this row's itinerary after binding.
        final Itinerary itinerary = locations.get(position);

        name.setText(itinerary.getName());

        // The address is shown in dateView; an empty field hides the layout around it, and a
        // reused row shows it again.
        if (!TextUtils.isEmpty(itinerary.getPhone())) {
            phone.setText(itinerary.getPhone());
            holder.phoneLayout.setVisibility(View.VISIBLE);
        } else {
            holder.phoneLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(itinerary.getAddress())) {
            address.setText(locations.get(position).getAddress());
            holder.addressLayout.setVisibility(View.VISIBLE);
        } else {
            holder.addressLayout.setVisibility(View.GONE);
        }

        // Email hides both its text view and its layout. Phone and address hide only their layout,
        // so their text stays as last set inside it.
        if (!TextUtils.isEmpty(itinerary.getEmail())) {
            holder.emailView.setText(itinerary.getEmail());
            holder.emailView.setVisibility(View.VISIBLE);
            holder.emailLayout.setVisibility(View.VISIBLE);
        } else {
            holder.emailView.setVisibility(View.GONE);
            holder.emailLayout.setVisibility(View.GONE);
        }

        // Notes have no surrounding layout, so only noteView itself is shown or hidden.
        if (!TextUtils.isEmpty(itinerary.getNotes())) {
            holder.noteView.setText(itinerary.getNotes());
            holder.noteView.setVisibility(View.VISIBLE);
        } else {
            holder.noteView.setVisibility(View.GONE);
        }

        // Only the first image with a non-empty URL is loaded, and the loop stops there. If no
        // image has a URL, the image stays hidden, but the click listener is still set.
        if (itinerary.getImages() != null && itinerary.getImages().size() > 0) {
            // Hidden first so a reused row does not keep an earlier image. For images [no URL, URL
            // A, URL B], index 1 is loaded and B is never requested.
            holder.imageView.setVisibility(View.GONE);
            for (int i = 0; i < itinerary.getImages().size(); i++) {
                Stop stop = itinerary.getImages().get(i);
                if (!TextUtils.isEmpty(stop.getUrl())) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    e_2.a(context).a(stop.getUrl()).a(b_2.ALL).a(holder.imageView);
                    break;
                }
            }

            // Set whenever the list is non-empty, so it is attached even when every image lacks a
            // URL and the view stays hidden.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FullScreenActivity always opens at position 0 with the full image list,
                    // including images without a URL.
                    Intent intent = new Intent(context.l(), FullScreenActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("list", itinerary.getImages());
                    context.a(intent);
                }
            });
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Looks up every view once. The three RelativeLayouts wrap phone, address and email, so an
     * empty value hides its whole section.
     */
    public static class UserLocationViewHolder extends RecyclerView.w {

        View rootView;

        TextView nameView;
        TextView phoneView;
        TextView dateView;
        TextView emailView;
        TextView noteView;
        ImageView imageView;

        RelativeLayout phoneLayout;
        RelativeLayout addressLayout;
        RelativeLayout emailLayout;

        /**
         * The email id is spelled user_list_item_emai_TextView here, and the lookup must match the
         * layout's id exactly.
         */
        public UserLocationViewHolder(View view) {
            super(view);
            this.rootView = view;
            nameView = view.findViewById(R.id.user_list_item_name_TextView);
            phoneView = view.findViewById(R.id.user_list_item_phone_TextView);
            dateView = view.findViewById(R.id.user_list_item_date_TextView);
            emailView = view.findViewById(R.id.user_list_item_emai_TextView);
            noteView = view.findViewById(R.id.user_list_item_note_TextView);
            imageView = view.findViewById(R.id.user_list_item_imageView);
            phoneLayout = view.findViewById(R.id.user_list_item_phone_relative);
            addressLayout = view.findViewById(R.id.user_list_item_address_relative);
            emailLayout = view.findViewById(R.id.user_list_item_email_relative);
        }
    }
}
