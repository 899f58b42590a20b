// Stand-in for Room's database wrapper (SupportSQLiteDatabase, shrunk to android.arch.b.a.b),
// over the Android framework's SQLiteDatabase.
package android.arch.b.a;

import android.database.sqlite.SQLiteDatabase;

public class b {
    public final SQLiteDatabase a;

    public b(SQLiteDatabase a) {
        this.a = a;
    }

    /** Runs one SQL statement that returns nothing. */
    public void c(String sql) {
        a.execSQL(sql);
    }
}
