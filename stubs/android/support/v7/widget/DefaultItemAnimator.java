// Stand-in for the support library's DefaultItemAnimator: the ListView under RecyclerView does not
// animate its rows.
package android.support.v7.widget;

/**
 * Animates nothing, unlike the library's DefaultItemAnimator.
 */
public class DefaultItemAnimator {
}
