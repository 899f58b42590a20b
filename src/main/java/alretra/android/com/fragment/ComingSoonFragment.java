/*
 * Inflates the comingsoon layout and, when a non-empty "name" argument was given, uses it as the
 * activity title; the arguments are read in onCreate and applied in onCreateView.
 */
package alretra.android.com.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.a.j;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import alretra.android.com.R;
import alretra.android.com.util.AppData;

public class ComingSoonFragment extends j {
	private static final String ARGUMENT_PARAM1 = "param1";
    private String param, name;
	private Messenger messenger;
    private AppData helper;

	private Callback listener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Missing arguments leave param and name null; name is fetched only when its key
			// exists.
			param = getArguments().getString(ARGUMENT_PARAM1);
			if(getArguments().containsKey("name"))name=getArguments().getString("name");
		}
		messenger = new Messenger(new ReplyHandler());
	}

	@SuppressLint("HandlerLeak")
	private class ReplyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// No case is singled out, so every message goes straight to the base Handler.
			switch (msg.what) {
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.comingsoon, container, false);
		helper = AppData.getInstance(getActivity());
        // A null or empty name leaves the current title in place.
        if (!TextUtils.isEmpty(name))
            getActivity().setTitle(name);
		return rootView;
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

	/**
	 * Declares no methods; it only types the listener field cleared in onDetach.
	 */
	public interface Callback {
	}
}
