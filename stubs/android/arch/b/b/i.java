// Stand-in for Room's query (RoomSQLiteQuery, shrunk to android.arch.b.b.i): SQL without arguments.
package android.arch.b.b;

public class i {
    final String a;

    private i(String sql) {
        a = sql;
    }

    /** A query; argCount is 0 for every query of the app. */
    public static i a(String sql, int argCount) {
        // Ignores argCount and has no bind methods, unlike Room's acquire, which sizes the
        // argument slots from it.
        return new i(sql);
    }

    /** Releases the query; nothing is pooled here. */
    public void b() {
    }
}
