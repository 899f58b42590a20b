// Stand-in for the support library's fragment transaction (shrunk to "t"), on the framework's
// FragmentTransaction. The framework plays animator resources only, so the view animations given to
// a(enter, exit) are kept and not played.
package android.support.v4.a;

import android.app.FragmentTransaction;

public class t {
    private final FragmentTransaction transaction;

    t(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Enter and exit animations. */
    public t a(int enter, int exit) {
        // Drops both arguments, while the support transaction's setCustomAnimations plays these
        // animations.
        return this;
    }

    /** Replaces what the container holds. */
    public t b(int containerId, j fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    /** Commits. */
    public int c() {
        return transaction.commit();
    }
}
