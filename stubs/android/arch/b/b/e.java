// Stand-in for Room (shrunk to android.arch.b.b.e): e.a(context, class, name) a builder of the database.
package android.arch.b.b;

import android.content.Context;

public class e {
    public static <T extends f> a<T> a(Context context, Class<T> klass, String name) {
        // Accepts any name, unlike Room's databaseBuilder, which throws IllegalArgumentException
        // for a null or blank one.
        return new a<T>(context, klass, name);
    }

    public static class a<T extends f> {
        private final Context context;
        private final Class<T> klass;
        private final String name;

        a(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        /** Allows queries on the main thread: this stand-in never checks the thread. */
        public a<T> a() {
            return this;
        }

        /** Builds the database: an instance of the generated <class name>_Impl, initialised. */
        public T b() {
            T db;
            try {
                db = klass.cast(Class.forName(klass.getName() + "_Impl", true, klass.getClassLoader())
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("cannot find implementation for " + klass.getName(), ex);
            }
            db.a(new a_2(android.arch.b.a.c::new, context, name));
            return db;
        }
    }
}
