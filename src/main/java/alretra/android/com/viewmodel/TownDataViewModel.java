/*
 * Parses the text of a JSON array into Contact items and holds the result in the public categories
 * field. loadCategories passes a freshly parsed list to that field, and getCategories returns the
 * list read back from it. Parsing runs on the caller's thread.
 */
package alretra.android.com.viewmodel;

import android.arch.lifecycle.m;
import android.arch.lifecycle.q;

import java.util.ArrayList;

import alretra.android.com.model.Contact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TownDataViewModel extends q {

    public m<ArrayList<Contact>> categories = new m<>();

    public TownDataViewModel() {
    }

    /**
     * Maps category fields onto Contact: category_id, parent_id, category_name as name, type,
     * icon, ads and data. category_id,
     * category_name and type are required. A missing one stops parsing and keeps the items already
     * parsed. Invalid JSON gives an empty list, never null.
     */
    private ArrayList<Contact> parseCategories(String jsonArray) {
        // This local list shadows the field of the same name; the field is set only in
        // loadCategories.
        ArrayList<Contact> categories = new ArrayList<>();
        try {
            JSONArray jsonMainNode = new JSONArray(jsonArray);
            // Example: [{"category_id":"1","category_name":"A","type":"t"},{"category_id":"2"}]
            // yields one Contact, because the second object lacks category_name, so getString
            // throws and ends the loop.
            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                Contact contact = new Contact();
                contact.setCategoryId(jsonChildNode.getString("category_id"));
                // Optional fields are checked with has first, so a missing one leaves its setter
                // uncalled instead of stopping the parse.
                if (jsonChildNode.has("parent_id")) {
                    contact.setParentId(jsonChildNode.getString("parent_id"));
                }
                contact.setName(jsonChildNode.getString("category_name"));
                contact.setType(jsonChildNode.getString("type"));
                if (jsonChildNode.has("icon")) {
                    contact.setIcon(jsonChildNode.getString("icon"));
                }
                if (jsonChildNode.has("ads")) {
                    contact.setAds(jsonChildNode.getString("ads"));
                }
                if (jsonChildNode.has("data")) {
                    contact.setData(jsonChildNode.getString("data"));
                }
                categories.add(contact);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categories;
    }

    public void loadCategories(String jsonArray) {
        categories.a(parseCategories(jsonArray));
    }

    public ArrayList<Contact> getCategories() {
        return categories.a();
    }
}
