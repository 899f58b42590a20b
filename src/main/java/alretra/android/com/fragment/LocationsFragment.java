/*
 * Shows a list of contact entries and an optional pager of custom ads. The view-building method
 * a(LayoutInflater, ViewGroup, Bundle) reads "data", "name" and "custom_ads" from i() when it is
 * non-null. It parses "data" into Itinerary objects with parseContacts and hands them to
 * UserLocationAdapter, and turns "custom_ads" into a JSONArray that AdsPagerAdapter shows as one
 * page per ad. When the interstitial_id string is non-empty it also builds interstitialAd and
 * calls showInterstitial from the a_2 listener's a() callback, but only while r() is true.
 * MessageHandler backs replyMessenger, which is created in a(Bundle); it ignores what 3 and passes
 * every other message on.
 */
package alretra.android.com.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.a.j;
import android.support.v4.j.p;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.d.b.b_2;
import com.b.a.e_2;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;

import java.util.ArrayList;

import alretra.android.com.R;
import alretra.android.com.adapter.UserLocationAdapter;
import alretra.android.com.databinding.FragmentUserLocationsBinding;
import alretra.android.com.model.Itinerary;
import alretra.android.com.model.Stop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class LocationsFragment extends j implements alretra.android.com.listener.Callback {
    private FragmentUserLocationsBinding binding;
    private Callback callback;
    private ArrayList<Itinerary> contacts;
    private Messenger replyMessenger;
    /**
     * Filled from i() in the view-building method; title and adsJson stay null when their keys are
     * absent.
     */
    private String data, title,adsJson;
    private g interstitialAd;

    /**
     * Pixel height for the ads pager: half the full display width, so a 1080 px wide display gives
     * 540. It reads the system display metrics, not the metrics of this fragment's own views.
     */
    private int halfScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels / 2;
    }

    /**
     * Builds one Itinerary per JSON object in data. "contact_no", "email", "address" and "name"
     * are read with getString, which throws when a key is missing, and the catch then ends the
     * whole loop. The list keeps only the objects before the failing one, so three objects whose
     * second lacks "email" give a one-item list. Invalid JSON gives an empty list, never null.
     */
    private ArrayList<Itinerary> parseContacts(String data) {
        ArrayList<Itinerary> contacts = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Itinerary itinerary = new Itinerary();
                itinerary.setPhone(object.getString("contact_no"));
                itinerary.setEmail(object.getString("email"));
                itinerary.setAddress(object.getString("address"));
                itinerary.setName(object.getString("name"));
                // "note" and "data" are optional; when they are absent, their Itinerary setters
                // are not called.
                if (object.has("note"))
                    itinerary.setNotes(object.getString("note"));
                // setImages is called only when "images" exists, so an entry without that key
                // keeps whatever Itinerary holds by default.
                if(object.has("images")){
                    ArrayList<Stop> stopList = new ArrayList<>();
                    JSONArray imagesArray = object.getJSONArray("images");
                    for(int j=0; j< imagesArray.length();j++) {

                        JSONObject imageJSON = imagesArray.getJSONObject(j);
                        Stop stop = new Stop();
                        // Images without "url" are skipped, so the image list can be shorter than
                        // the array, or empty.
                        if(imageJSON.has("url")) {
                            stop.setUrl(imageJSON.getString("url"));
                            stopList.add(stop);
                        }
                    }
                    itinerary.setImages(stopList);
                }

                if(object.has("data")){
                    itinerary.setData(object.getString("data"));
                }
                contacts.add(itinerary);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contacts;
    }

    /**
     * Rebuilds the binding on each call. The recycler gets an adapter only when parsing yields at
     * least one entry, so empty or unparsable data leaves an empty list.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        binding = android.a.e.a(inflater, R.layout.fragment_user_locations, container, false);
        // The progress bar is hidden at once because the entries arrive ready in the incoming
        // values, with nothing to fetch.
        binding.progressBar.setVisibility(View.GONE);
        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(l());
        binding.recyclerView.setLayoutManager(llm);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (i() != null) {
            if(i().containsKey("custom_ads")) adsJson = i().getString("custom_ads");
            // Unlike the other keys, "data" is read without a containsKey check; a missing key
            // leaves data null, which the isEmpty check below treats the same as empty.
            data = i().getString("data");
            if(i().containsKey("name")) title = i().getString("name");
        }

        if (!TextUtils.isEmpty(title)) l().setTitle(title);

        if (!TextUtils.isEmpty(data)) {
            contacts = parseContacts(data);
            if (contacts.size() > 0) {
                UserLocationAdapter adapter = new UserLocationAdapter(this, contacts);
                binding.recyclerView.setAdapter(adapter);
            }
        }

        // The interstitial is set up only when the interstitial_id string resource is non-empty;
        // otherwise interstitialAd stays null.
        if (!TextUtils.isEmpty(a(R.string.interstitial_id))) {
            interstitialAd = new g(l());
            c_2 adRequest = new c_2.a().a();
            interstitialAd.a(a(R.string.interstitial_id));
            interstitialAd.a(adRequest);
            interstitialAd.a(new a_2() {
                @Override
                public void a() {
                    // The show call is guarded by r(), so a callback that arrives while r() is
                    // false shows nothing.
                    if (LocationsFragment.this.r()) showInterstitial();
                }
            });
        }
        // Each element of custom_ads becomes one page. An empty array leaves the pager as it was
        // laid out, and the empty catch drops unparsable JSON without any message.
        if (!TextUtils.isEmpty(adsJson)) {
            try {
                JSONArray adsJSONArray = new JSONArray(adsJson);
                if (adsJSONArray.length() > 0) {
                    binding.adsPager.setVisibility(View.VISIBLE);
                    // The height goes on the existing layout params before the adapter is set,
                    // which makes the pager half as tall as the screen is wide.
                    binding.adsPager.getLayoutParams().height = halfScreenWidth();
                    AdsPagerAdapter adsPagerAdapter = new AdsPagerAdapter(l(), adsJSONArray);
                    binding.adsPager.setAdapter(adsPagerAdapter);
                    binding.adsPager.f();
                }
            } catch (Exception e) {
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
        // Wraps MessageHandler, so messages sent to replyMessenger run handleMessage on the looper
        // of the thread that created the handler.
        replyMessenger = new Messenger(new MessageHandler());
    }

    @Override
    public void onResult(int position) {

    }

    public void showInterstitial() {
        if (interstitialAd.a()) interstitialAd.b();
    }

    @Override
    public void e() {
        super.e();
        callback = null;
    }

    public interface Callback {
    }

    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Messages with what 3 are consumed with no action; every other code goes to the base
            // Handler.
            switch (msg.what) {
                case 3:

                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Page adapter over the raw ads JSONArray. The page count is adsArray.length(), and each page
     * is the inflated ads_item view itself, which is why the view-object test is plain identity
     * and removal casts the object back to a View.
     */
    public class AdsPagerAdapter extends p {
        LayoutInflater inflater;
        JSONArray adsArray;
        Context context;

        public AdsPagerAdapter(Context context, JSONArray adsArray) {
            this.context = context;
            this.adsArray = adsArray;
            // The inflater comes from l() of the enclosing fragment, not from the context
            // argument.
            inflater = LocationsFragment.this.l().getLayoutInflater();
        }

        @Override
        public int a() {
            return adsArray.length();
        }

        @Override
        public boolean a(View view, Object o) {
            return view == o;
        }

        @Override
        public Object a(ViewGroup container, int position) {
            //inflate the resource file for a single item
            View view = inflater.inflate(R.layout.ads_item, container, false);
            //get the ImageView reference from that resource file
            ImageView imageView = view.findViewById(R.id.ads_item_imageview);
            TextView textView = view.findViewById(R.id.ads_item_textview);
            try {
                // A missing "image_url" throws here and skips everything after it, leaving a page
                // with no image, no click listener and the text view as inflated. The view is
                // still added, so the page count stays equal to the array length.
                final JSONObject ad = adsArray.getJSONObject(position);
                //load the ad image into the ImageView
                e_2.b(context).a(ad.getString("image_url")).a(b_2.ALL).a(imageView);
                // The caption is shown only for a non-empty "message"; a missing or empty value
                // hides it.
                if (ad.has("message")) {
                    if (!TextUtils.isEmpty(ad.getString("message"))) {
                        textView.setText(ad.getString("message"));
                        textView.setVisibility(View.VISIBLE);
                    } else textView.setVisibility(View.GONE);
                } else textView.setVisibility(View.GONE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap builds an ACTION_VIEW intent for "website" only when that key is
                        // present and non-empty; otherwise the tap does nothing. Any failure in
                        // building the intent or in passing it to a() is caught and printed.
                        if (ad.has("website")) {
                            try {
                                if (!TextUtils.isEmpty(ad.getString("website"))) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(ad.getString("website")));
                                    LocationsFragment.this.a(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Tags the image view with its page index.
            imageView.setTag(position);
            container.addView(view);
            return view;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            // Removes the page view that the item method returned for this position.
            container.removeView((View) object);
        }
    }
}
