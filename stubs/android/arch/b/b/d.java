// Stand-in for Room's invalidation tracker (InvalidationTracker, shrunk to android.arch.b.b.d). Nothing
// in the app observes table changes, so it only names the database and its tables.
package android.arch.b.b;

public class d {
    /**
     * Ignores both arguments; Room's tracker keeps them to observe changes to those tables.
     */
    public d(f database, String... tables) {
    }
}
