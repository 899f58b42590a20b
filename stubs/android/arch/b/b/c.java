// Stand-in for Room's insertion adapter (EntityInsertionAdapter, shrunk to android.arch.b.b.c): runs the
// subclass's insert SQL with the given values bound as its parameters, in order.
package android.arch.b.b;

public abstract class c<T> extends j {
    public c(f database) {
        super(database);
    }

    public final void b(Object... values) {
        // Binds raw values by position, while Room's insertion adapter binds an entity through its
        // bind method.
        final android.arch.b.a.f statement = c();
        try {
            for (int n = 0; n < values.length; n++) {
                statement.a(n + 1, values[n]);
            }
            statement.a();
        } finally {
            a(statement);
        }
    }
}
