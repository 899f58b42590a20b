// Stand-in for the support library's PagerAdapter (android.support.v4.view.PagerAdapter, shrunk to android.support.v4.j.p).
package android.support.v4.j;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lacks PagerAdapter's notifyDataSetChanged and its observers, so the pager is never told that
 * pages changed.
 */
public abstract class p {

    /** The number of pages. */
    public abstract int a();

    /** Whether the page view belongs to the key object returned by instantiate. */
    public abstract boolean a(View view, Object object);

    /** Instantiates the page at position, adds its view to the container and returns its key. */
    public abstract Object a(ViewGroup container, int position);

    /** Removes the page at position, given the key instantiate returned. */
    public abstract void a(ViewGroup container, int position, Object object);
}
