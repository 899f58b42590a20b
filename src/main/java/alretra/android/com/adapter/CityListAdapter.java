/*
 * Inflates each row through the generated CityListItemBinding and fills it with the name of the
 * Person at that position. The context given to the constructor is also cast to Callback, so the
 * constructor throws ClassCastException unless that context implements it.
 */
package alretra.android.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import alretra.android.com.R;
import alretra.android.com.databinding.CityListItemBinding;
import alretra.android.com.listener.Callback;
import alretra.android.com.model.Person;

/**
 * Lists cities by name and reports the tapped position to the given context.
 */
public class CityListAdapter extends RecyclerView.a {

    private Context context;
    private ArrayList<Person> cities;

    private Callback listener;

    public CityListAdapter(Context context, ArrayList<Person> cities) {
        this.cities = cities;
        this.context = context;
        this.listener = (Callback) context;
    }

    @Override
    public int a() {
        // The list is held by reference, not copied, so changes the caller makes to it are what
        // this count reflects.
        return cities.size();
    }

    @Override
    public CityViewHolder b(ViewGroup parent, int viewType) {
        CityListItemBinding binding = android.a.e.a(LayoutInflater.from(parent.getContext()), R.layout.city_list_item, parent, false);
        return new CityViewHolder(binding);
    }

    @Override
    public void a(RecyclerView.w holder, int position) {
        CityViewHolder cityViewHolder = (CityViewHolder) holder;
        bindCity(cityViewHolder, position);
    }

    public void bindCity(CityViewHolder holder, final int position) {
        holder.binding.cityNameTextView.setText(cities.get(position).getName());
        holder.binding.cityListItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound; it is final so the
                // listener can read it.
                listener.onResult(position);
            }
        });
    }

    public static class CityViewHolder extends RecyclerView.w {

        CityListItemBinding binding;

        public CityViewHolder(CityListItemBinding itemBinding) {
            super(itemBinding.d());
            this.binding = itemBinding;
        }
    }
}
