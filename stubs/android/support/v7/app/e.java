// Stand-in for the support library's compat activity (AppCompatActivity, shrunk to "e"), on the
// framework's Activity, its action bar and its FragmentManager.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.a.o;
import android.support.v7.widget.Toolbar;

public class e extends Activity {

    /** Makes the toolbar this window's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar, or null when the window has none. */
    public a g() {
        return getActionBar() == null ? null : new a(getActionBar());
    }

    /** The fragment manager. */
    public o e() {
        return new o(getFragmentManager());
    }
}
