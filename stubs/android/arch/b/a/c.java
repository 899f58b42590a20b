// Stand-in for Room's open helper (SupportSQLiteOpenHelper, shrunk to android.arch.b.a.c), built on the
// Android framework's SQLiteOpenHelper. c.a the callback, c.b the configuration, c.d the factory.
package android.arch.b.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class c extends SQLiteOpenHelper {
    private final a callback;

    public c(b configuration) {
        super(configuration.context, configuration.name, null, configuration.callback.a);
        callback = configuration.callback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.a(new android.arch.b.a.b(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.a(new android.arch.b.a.b(db), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        callback.b(new android.arch.b.a.b(db));
    }

    /** The callback: a the schema version; a(db) created, a(db, old, new) upgrade, b(db) opened. */
    public static abstract class a {
        public final int a;

        public a(int version) {
            a = version;
        }

        public abstract void a(android.arch.b.a.b db);

        public abstract void a(android.arch.b.a.b db, int oldVersion, int newVersion);

        public abstract void b(android.arch.b.a.b db);
    }

    /** The configuration, its own builder: b.a(context).a(name).a(callback).a(). */
    public static class b {
        final Context context;
        String name;
        c.a callback;

        private b(Context context) {
            this.context = context;
        }

        public static b a(Context context) {
            return new b(context);
        }

        public b a(String name) {
            this.name = name;
            return this;
        }

        public b a(c.a callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Returns the builder itself with no checks, so a missing callback only fails later in the
         * helper's constructor with a NullPointerException; Room's Configuration.Builder.build
         * throws IllegalArgumentException when the callback or context is missing.
         */
        public b a() {
            return this;
        }
    }

    /** The factory that makes the helper from a configuration. */
    public interface d {
        c a(b configuration);
    }
}
