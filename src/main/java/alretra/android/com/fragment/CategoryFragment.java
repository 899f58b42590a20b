/*
 * Reads a "data" argument and an optional "name" argument, has TownDataViewModel load categories
 * for that data, and in onCreateView shows the resulting Contact list in a vertical RecyclerView
 * through UserListAdapter, along with a banner ad and the name as the activity title. The adapter
 * is given this fragment as its callback target. onResult maps a list position back to its Contact
 * and, based on the contact's type string, starts ContainerActivity with the type, name and data
 * as extras. The categories field is filled in onCreateView and read by onResult, so onCreateView
 * has to run first.
 */
package alretra.android.com.fragment;

import android.annotation.SuppressLint;
import android.support.v4.a.j;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import alretra.android.com.ContainerActivity;
import alretra.android.com.R;
import alretra.android.com.adapter.UserListAdapter;
import alretra.android.com.util.AppData;
import alretra.android.com.databinding.FragmentMainCategoryBinding;
import alretra.android.com.model.Contact;
import alretra.android.com.viewmodel.TownDataViewModel;

/**
 * The implemented Callback comes from the listener package and supplies onResult; the nested
 * Callback below is a separate, empty interface.
 */
public class CategoryFragment extends j implements alretra.android.com.listener.Callback {
    private ArrayList<Contact> categories;
    /**
     * dataParam selects what the view model loads; name, when non-empty, becomes the activity
     * title.
     */
    private String dataParam, name;
    private FragmentMainCategoryBinding binding;
	private TownDataViewModel viewModel;
    private UserListAdapter adapter;
	private Messenger messenger;
    private AppData helper;

	private Callback listener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			dataParam = getArguments().getString("data");
			if(getArguments().containsKey("name"))name=getArguments().getString("name");
		}
		viewModel = ViewModelProviders.of(this).get(TownDataViewModel.class);
		// Null or empty data skips the load entirely, but the view model is still created so that
		// onCreateView can read from it.
		if (!TextUtils.isEmpty(dataParam))viewModel.loadCategories(dataParam);
		messenger = new Messenger(new ReplyHandler());
	}

	@SuppressLint("HandlerLeak")
	private class ReplyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Messages with what 2 are dropped here; every other value goes to the base Handler.
			switch (msg.what) {
			case 2:
				// Swallowed without passing it on
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        binding = android.a.e.a(inflater, R.layout.fragment_main_category, container, false);
		binding.userListRecyclerView.setHasFixedSize(true);
		helper = AppData.getInstance(getActivity());
        // Any exception while requesting the ad hides the ad view, the same as a reported load
        // failure; only onAdLoaded makes it visible.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {binding.adView.setVisibility(View.VISIBLE);}
                @Override
                public void onAdFailedToLoad(int errorCode) {binding.adView.setVisibility(View.GONE);}
            });
        } catch (Exception e) {
            binding.adView.setVisibility(View.GONE);
        }
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		binding.userListRecyclerView.setLayoutManager(layoutManager);
		binding.userListRecyclerView.setItemAnimator(new DefaultItemAnimator());

		categories = viewModel.getCategories();
		// Only a non-empty list hides the progress bar and attaches an adapter; otherwise the
		// RecyclerView is left without one.
		if (categories != null && categories.size() > 0) {
			binding.progressBar.setVisibility(View.GONE);
            adapter = new UserListAdapter(this, categories);
			binding.userListRecyclerView.setAdapter(adapter);
		}
		// A null or empty name leaves the activity's current title unchanged.
		if (!TextUtils.isEmpty(name))
			getActivity().setTitle(name);
		return binding.d();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public void onResult(int position) {
		// With an empty list a tap does nothing; otherwise position indexes straight into
		// categories.
		if(categories.size()>0) {
			Contact contact = categories.get(position);
			// The type is carried by getType and matched against string resources. getData is
			// passed on as "data" and getName as "name". Category and list items open only when
			// the data is non-empty. Transportation and coming-soon items open even without it.
			if (!TextUtils.isEmpty(contact.getType()) && contact.getType().equals(getString(R.string.type_category))) {
				if (!TextUtils.isEmpty(contact.getData())) {
					Intent intent = new Intent(getActivity(), ContainerActivity.class);
					intent.putExtra("type", contact.getType());
					intent.putExtra("name", contact.getName());
					if (!TextUtils.isEmpty(contact.getData()))intent.putExtra("data", contact.getData());
					startActivity(intent);
					// Every launch in this method uses the same right-in, left-out transition
					// pair.
					getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
				}
			} else if (!TextUtils.isEmpty(contact.getType()) && contact.getType().equals(getString(R.string.type_list))) {
				// For example, a list item with empty data starts nothing, while one with data and
				// ads also carries custom_ads.
				if (!TextUtils.isEmpty(contact.getData())) {
					Intent intent = new Intent(getActivity(), ContainerActivity.class);
					intent.putExtra("type", contact.getType());
					intent.putExtra("name", contact.getName());
					if (!TextUtils.isEmpty(contact.getData()))intent.putExtra("data", contact.getData());
					// List items also pass getAds as "custom_ads" when it is non-empty.
					if (!TextUtils.isEmpty(contact.getAds()))intent.putExtra("custom_ads", contact.getAds());
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
				}
			} else if (!TextUtils.isEmpty(contact.getType()) && (contact.getType().equals(getString(R.string.type_transportation_bus)) ||
					contact.getType().equals(getString(R.string.type_transportation_flight)) ||
					contact.getType().equals(getString(R.string.type_transportation_train)))) {
				// Any of the three transportation type strings leads here; only the data extra
				// depends on what the contact holds.
				Intent intent = new Intent(getActivity(), ContainerActivity.class);
				intent.putExtra("type", contact.getType());
				intent.putExtra("name", contact.getName());
				if (!TextUtils.isEmpty(contact.getData()))intent.putExtra("data", contact.getData());
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			} else if (!TextUtils.isEmpty(contact.getType()) && contact.getType().equals(getString(R.string.type_comingsoon))) {
				Intent intent = new Intent(getActivity(), ContainerActivity.class);
				intent.putExtra("type", contact.getType());
				intent.putExtra("name", contact.getName());
				if (!TextUtils.isEmpty(contact.getData()))intent.putExtra("data", contact.getData());
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			}
		}
	}

	/**
	 * Declares no methods; it only types the listener field, which onDetach sets to null.
	 */
	public interface Callback {
	}

}
