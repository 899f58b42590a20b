/*
 * Shows a ready-made list of AddressDetails results in a RecyclerView, reusing the user-locations
 * layout. The view-building method reads "type", "name" and the serialized "list" from i(), sets
 * the title when a name is given, and picks the row adapter from type. MessageHandler backs
 * replyMessenger, which is created in a(Bundle); it ignores what 3 and passes other messages on.
 */
package alretra.android.com.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.a.j;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import alretra.android.com.R;
import alretra.android.com.adapter.TrainListAdapter;
import alretra.android.com.adapter.TrainLiveStatusAdapter;
import alretra.android.com.adapter.TransportAdapter;
import alretra.android.com.databinding.FragmentUserLocationsBinding;
import alretra.android.com.model.AddressDetails;

@SuppressLint("HandlerLeak")
public class ResultListFragment extends j implements alretra.android.com.listener.Callback {
    private FragmentUserLocationsBinding binding;
    private Callback callback;
    private Messenger replyMessenger;
    private ArrayList<AddressDetails> results;
    private String type,title;

    public interface Callback {
    }

    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // what 3 is consumed with no action; other codes reach the base Handler.
            switch (msg.what) {
                case 3:

                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Nothing is fetched here: the progress bar is hidden at once, and a null or empty list leaves
     * the recycler without an adapter.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = android.a.e.a(inflater, R.layout.fragment_user_locations, container, false);
        binding.progressBar.setVisibility(View.GONE);
        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(l());
        binding.recyclerView.setLayoutManager(llm);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        if(i()!=null) {
            type = i().getString("type");
            if(i().containsKey("name")) title = i().getString("name");
            // The unchecked cast expects an ArrayList of AddressDetails stored under "list"; a key
            // that is absent leaves results null.
            results = (ArrayList<AddressDetails>) i().getSerializable("list");
        }

        if(!TextUtils.isEmpty(title)) l().setTitle(title);
        if(results!=null && results.size() > 0) {
            // train_list and train_pnr types share TrainListAdapter, train_live_status uses
            // TrainLiveStatusAdapter, and every other type uses TransportAdapter. type must be
            // non-null whenever the list is non-empty, because it is compared without a null
            // check.
            if(type.equals(a(R.string.type_transportation_train_list)) || type.equals(a(R.string.type_transportation_train_pnr))){
            TrainListAdapter trainListAdapter = new TrainListAdapter(this,results);
            binding.recyclerView.setAdapter(trainListAdapter);
            }else
            if(type.equals(a(R.string.type_transportation_train_live_status))){
                TrainLiveStatusAdapter liveStatusAdapter = new TrainLiveStatusAdapter(this,results);
                binding.recyclerView.setAdapter(liveStatusAdapter);
            }else {
                TransportAdapter adapter = new TransportAdapter(this, results);
                binding.recyclerView.setAdapter(adapter);
            }
        }
        return binding.d();
    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        replyMessenger = new Messenger(new MessageHandler());
    }

    @Override
    public void e() {
        super.e();
        callback = null;
    }

    @Override
    public void onResult(int position) {
    }
}
