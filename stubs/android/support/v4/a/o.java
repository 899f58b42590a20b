// Stand-in for the support library's fragment manager (shrunk to "o"), on the framework's FragmentManager.
package android.support.v4.a;

import android.app.FragmentManager;

public class o {
    private final FragmentManager manager;

    public o(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public t a() {
        return new t(manager.beginTransaction());
    }
}
