// Stand-in for Room's database base class (RoomDatabase, shrunk to android.arch.b.b.f), on the Android
// framework's SQLite through the open helper android.arch.b.a.c.
package android.arch.b.b;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public abstract class f {
    /** The open database, set by the open helper's delegate once opened. */
    protected volatile android.arch.b.a.b a_4;
    /** Callbacks on create and open; none are added here, so it stays null. */
    protected List<a> b_3;
    private android.arch.b.a.c helper;

    protected abstract android.arch.b.a.c b(a_2 configuration);

    protected abstract d c();

    /** Initialises the database with its configuration: makes the open helper and the tracker. */
    void a(a_2 configuration) {
        helper = b(configuration);
        c();
    }

    /** Starts the invalidation tracker; nothing in the app observes tables, so there is nothing to start. */
    protected void a(android.arch.b.a.b db) {
    }

    /** The open database; the first call opens (or creates) it. */
    SQLiteDatabase d() {
        return helper.getWritableDatabase();
    }

    /**
     * Runs on any thread and binds no arguments, while Room's query throws on the main thread
     * unless main-thread queries were allowed.
     */
    public Cursor a(i query) {
        return d().rawQuery(query.a, null);
    }

    public void f() {
        d().beginTransaction();
    }

    public void h() {
        d().setTransactionSuccessful();
    }

    public void g() {
        d().endTransaction();
    }

    /** A callback: a(db) on create, b(db) on open. */
    public static abstract class a {
        public void a(android.arch.b.a.b db) {
        }

        public void b(android.arch.b.a.b db) {
        }
    }
}
