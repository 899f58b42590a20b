/*
 * Process-wide singleton holding three things. It keeps the city list that CitiesLoader stores and
 * looks up a city name by key. It maps a category JSON object to a Contact and puts the signed-in
 * user into AppState. It picks row colours from a fixed palette by position.
 */
package alretra.android.com.util;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

import alretra.android.com.model.Contact;
import alretra.android.com.model.Person;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazy singleton holding the city list from the backend, the signed-in user and the row colours.
 */
public class AppData {
    /**
     * Made on the first getInstance call and then returned for as long as the process lives.
     */
    private static AppData instance;
    private static final int[] PALETTE = {Color.parseColor("#E53935"), Color.parseColor("#1E88E5"),
            Color.parseColor("#43A047"), Color.parseColor("#FB8C00"), Color.parseColor("#8E24AA")};

    /**
     * Starts empty, so getCities before any load gives an empty list, not null. setCities swaps in
     * the caller's list without copying it.
     */
    private ArrayList<Person> cities = new ArrayList<>();

    public static AppData getInstance(Context context) {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    public ArrayList<Person> getCities() {
        return cities;
    }

    public void setCities(ArrayList<Person> cities) {
        this.cities = cities;
    }

    /**
     * The name of the city whose key is given, or "" when the list has none.
     */
    public String getCityName(ArrayList<Person> list, String key) {
        // Linear search that calls equals on each city's key. Example: keys ["a","b"] with key "b"
        // return the second city's name. A city whose key is null throws.
        for (Person city : list) {
            if (city.getKey().equals(key)) {
                return city.getName();
            }
        }
        return "";
    }

    /**
     * Maps one category as TownDataViewModel does: category_id, parent_id, category_name as name,
     * type, icon, ads and data.
     */
    public Contact parseMenuItem(JSONObject item) throws JSONException {
        Contact contact = new Contact();
        // category_id, category_name and type are required; getString throws JSONException when
        // one is missing.
        contact.setCategoryId(item.getString("category_id"));
        // optString with a null fallback leaves the optional fields null when they are absent.
        contact.setParentId(item.optString("parent_id", null));
        contact.setName(item.getString("category_name"));
        contact.setType(item.getString("type"));
        contact.setIcon(item.optString("icon", null));
        contact.setAds(item.optString("ads", null));
        contact.setData(item.optString("data", null));
        return contact;
    }

    public void saveUser(JSONObject userDetails) {
        // Writes only the in-memory AppState user; nothing is saved to storage here.
        AppState.currentUser.details = userDetails;
    }

    /**
     * A colour for each row position, repeating the palette.
     */
    public int getColor(int position) {
        // Example with five colours: position 7 uses index 2. A negative position gives a negative
        // remainder and an index outside the array.
        return PALETTE[position % PALETTE.length];
    }
}
