// Stand-in for Room's database configuration (DatabaseConfiguration, shrunk to android.arch.b.b.a_2).
package android.arch.b.b;

import android.content.Context;

public class a_2 {
    /** Makes the open helper. */
    public final android.arch.b.a.c.d a;
    public final Context b;
    /** The database file's name. */
    public final String c;

    /**
     * Holds only the helper factory, context and name, while Room's DatabaseConfiguration also
     * carries callbacks, migrations and the main-thread setting.
     */
    a_2(android.arch.b.a.c.d a, Context b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
