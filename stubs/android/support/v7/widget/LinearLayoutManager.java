// Stand-in for the support library's LinearLayoutManager: the ListView under RecyclerView lays out
// its rows in one vertical list by itself.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
