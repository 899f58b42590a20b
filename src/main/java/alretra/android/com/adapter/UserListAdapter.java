/*
 * Shows each Contact as a row with its name, an optional icon image and a background color that
 * AppData picks by row position. The fragment is kept for image loading and is cast to Callback,
 * which receives the position of a tapped row. Views are found once per holder and refilled on
 * each bindUser.
 */
package alretra.android.com.adapter;

import android.support.v4.a.j;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.d.b.b_2;
import com.b.a.e_2;

import java.util.ArrayList;

import alretra.android.com.R;
import alretra.android.com.util.AppData;
import alretra.android.com.listener.Callback;
import alretra.android.com.model.Contact;

public class UserListAdapter extends RecyclerView.a {

    private j context;
    private ArrayList<Contact> users;

    private Callback listener;
    private AppData localStore;

    public UserListAdapter(j fragment, ArrayList<Contact> users) {
        this.users = users;
        this.context = fragment;
        this.listener = (Callback) fragment;
        this.localStore = AppData.getInstance(fragment.l());
    }

    @Override
    public int a() {
        return users.size();
    }

    @Override
    public UserViewHolder b(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_item, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void a(RecyclerView.w holder, int position) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        bindUser(userViewHolder, position);
    }

    public void bindUser(UserViewHolder holder, final int position) {
        // The name is always overwritten, so a reused holder never keeps the previous contact's
        // name.
        holder.nameView.setText(users.get(position).getName());

        // Both branches set visibility because holders are reused: an empty icon hides an image
        // left by an earlier row. The icon is passed to the image loader as its source.
        if (!TextUtils.isEmpty(users.get(position).getIcon())) {
            holder.imageView.setVisibility(View.VISIBLE);
            e_2.a(context).a(users.get(position).getIcon()).a(b_2.ALL).a(holder.imageView);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, not the contact itself.
                listener.onResult(position);
            }
        });

        // The color is chosen by position, not by contact, so it stays with the row index when the
        // list order changes.
        holder.colorView.setBackgroundColor(localStore.getColor(position));
    }

    /**
     * Finds the name, color, image and clickable layout views once per row; colorView is used only
     * for its background.
     */
    public static class UserViewHolder extends RecyclerView.w {

        TextView nameView;
        ImageView imageView;
        View itemLayout;
        TextView colorView;

        public UserViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.user_list_item_name_TextView);
            colorView = view.findViewById(R.id.user_list_item_color_TextView);
            imageView = view.findViewById(R.id.user_list_item_imageView);
            itemLayout = view.findViewById(R.id.user_list_item_linerlayout);
        }
    }
}
