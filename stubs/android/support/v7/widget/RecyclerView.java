// Stand-in for the support library's RecyclerView, on the framework's ListView: the adapter's
// holders (RecyclerView.w) are made and bound by position as the list asks for rows.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

public class RecyclerView extends ListView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final a adapter) {
        setAdapter(new BaseAdapter() {
            private final Map<View, w> holders = new HashMap<>();

            @Override
            public int getCount() {
                return adapter.a();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                w holder = convertView == null ? null : holders.get(convertView);
                if (holder == null) {
                    // The view type is always 0 here, whereas the library's RecyclerView asks the
                    // adapter for each position's type.
                    holder = adapter.b(parent, 0);
                    holders.put(holder.a_4, holder);
                }
                adapter.a(holder, position);
                return holder.a_4;
            }
        });
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * Ignored: the ListView stacks rows vertically by itself, whereas the library's RecyclerView
     * shows no rows until a layout manager is set.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setItemAnimator(DefaultItemAnimator animator) {
    }

    /** The adapter: a() the count, b(parent, viewType) a new holder, a(holder, position) binds it. */
    public abstract static class a {
        public abstract int a();

        public abstract w b(ViewGroup parent, int viewType);

        public abstract void a(w holder, int position);
    }

    /** A row's holder; a_4 is its item view. */
    public abstract static class w {
        public final View a_4;

        public w(View itemView) {
            this.a_4 = itemView;
        }
    }
}
