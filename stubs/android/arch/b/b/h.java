// Stand-in for Room's open helper callback (RoomOpenHelper, shrunk to android.arch.b.b.h): creates the
// schema through its delegate h.a and keeps Room's identity hash in room_master_table, checked on open.
package android.arch.b.b;

import android.database.Cursor;

public class h extends android.arch.b.a.c.a {
    private final a delegate;
    private final String identityHash;

    /**
     * Ignores the configuration, whereas Room's open helper keeps it to look up migrations on
     * upgrade.
     */
    public h(a_2 configuration, a delegate, String identityHash) {
        super(delegate.a);
        this.delegate = delegate;
        this.identityHash = identityHash;
    }

    @Override
    public void a(android.arch.b.a.b db) {
        writeIdentity(db);
        delegate.b(db);
        delegate.d(db);
    }

    /** No migrations are given, so a version change cannot be handled (as in Room without migrations). */
    @Override
    public void a(android.arch.b.a.b db, int oldVersion, int newVersion) {
        // Reached only on upgrade, because a downgrade goes to the framework's default
        // onDowngrade, which throws SQLiteException. Room instead sends a downgrade down this same
        // upgrade path.
        throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " is necessary.");
    }

    @Override
    public void b(android.arch.b.a.b db) {
        createMasterTable(db);
        String found = "";
        try (Cursor cursor = db.a.rawQuery("SELECT identity_hash FROM room_master_table WHERE id = ? LIMIT 1", new String[] {"42"})) {
            if (cursor.moveToFirst()) {
                found = cursor.getString(0);
            }
        }
        if (!identityHash.equals(found)) {
            throw new IllegalStateException("Room cannot verify the data integrity: the schema changed but the version number did not.");
        }
        delegate.e(db);
        delegate.c(db);
    }

    private static void createMasterTable(android.arch.b.a.b db) {
        db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    }

    private void writeIdentity(android.arch.b.a.b db) {
        createMasterTable(db);
        db.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(?, ?)", new Object[] {42, identityHash});
    }

    /** The generated schema: a the version; a drop, b create, c opened, d created, e validate. */
    public static abstract class a {
        public final int a;

        public a(int version) {
            a = version;
        }

        public abstract void a(android.arch.b.a.b db);

        public abstract void b(android.arch.b.a.b db);

        public abstract void c(android.arch.b.a.b db);

        protected abstract void d(android.arch.b.a.b db);

        protected abstract void e(android.arch.b.a.b db);
    }
}
