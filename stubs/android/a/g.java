// Stand-in for the data binding library's binding base (ViewDataBinding, shrunk to "g"): it holds the
// root view and finds the bound views by id; a rebind request runs the binding's b() at once.
package android.a;

import android.util.SparseIntArray;
import android.view.View;

public abstract class g {

    /** The included layouts of a binding. */
    public static class b {
    }

    private final View root;

    protected g(d bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    /** The views by slot: 0 the root, the others by their ids. */
    protected static Object[] a(d bindingComponent, View root, int count, b includes, SparseIntArray viewsWithIds) {
        Object[] views = new Object[count];
        views[0] = root;
        for (int i = 0; viewsWithIds != null && i < viewsWithIds.size(); i++) {
            // Views are found only by id, and the includes argument is ignored; the library's
            // mapping also walks the tree for views marked with binding tags and fills included
            // layouts.
            views[viewsWithIds.valueAt(i)] = root.findViewById(viewsWithIds.keyAt(i));
        }
        return views;
    }

    /** Tags the root with this binding. */
    protected void a(View root) {
        // The binding is stored as the root's plain tag; the library keeps it under its own tag
        // key, so getTag() on the root would not return it there.
        root.setTag(this);
    }

    /** Requests a rebind. */
    protected void e() {
        b();
    }

    /** Runs the pending bindings. */
    protected abstract void b();

    /** Whether bindings are pending. */
    public abstract boolean c();

    /** The root view. */
    public View d() {
        return root;
    }
}
