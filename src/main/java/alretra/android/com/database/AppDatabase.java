/*
 * Keeps one database instance in a static field. The first getInstance call creates it from the
 * application context under the name "user-database", and subclasses supply getLocationDao.
 */
package alretra.android.com.database;

import android.arch.b.b.e;
import android.arch.b.b.f;
import android.content.Context;

import alretra.android.com.database.dao.LocationDao;

public abstract class AppDatabase extends f {

    public abstract LocationDao getLocationDao();

    private static AppDatabase INSTANCE;

    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE =
                    e.a(context.getApplicationContext(), AppDatabase.class, "user-database").a().b();
        }
        return INSTANCE;
    }


}
