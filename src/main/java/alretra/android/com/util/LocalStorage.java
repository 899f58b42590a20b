/*
 * Holds no fields: getLocations returns whatever getLocationDao().getAll() gives for the database
 * the caller passes in.
 */
package alretra.android.com.util;

import java.util.List;

import alretra.android.com.database.AppDatabase;
import alretra.android.com.database.entity.Location2;

/**
 * Stateless lazy singleton reading the stored locations.
 */
public class LocalStorage {
    private static LocalStorage instance;

    public static LocalStorage getInstance() {
        if (instance == null) {
            instance = new LocalStorage();
        }
        return instance;
    }

    public List<Location2> getLocations(AppDatabase db) {
        return db.getLocationDao().getAll();
    }
}
