// Stand-in for the design library's NavigationView, on a ScrollView: its XML attributes
// headerLayout and menu give the header, inflated on top, and the menu, one row per item below it;
// a tap on a row goes to the listener.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends ScrollView {

    /** The selection callback. */
    public interface a {
        boolean a(MenuItem menuItem);
    }

    private final List<View> headers = new ArrayList<>();
    private a listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        int headerLayout = 0;
        int menuRes = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("headerLayout".equals(attrs.getAttributeName(i))) {
                headerLayout = attrs.getAttributeResourceValue(i, 0);
            } else if ("menu".equals(attrs.getAttributeName(i))) {
                menuRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (headerLayout != 0) {
            View header = LayoutInflater.from(context).inflate(headerLayout, column, false);
            headers.add(header);
            column.addView(header);
        }
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem item = menu.getItem(i);
                TextView row = new TextView(context);
                row.setText(item.getTitle());
                row.setPadding(48, 32, 48, 32);
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Ignores the listener's boolean result and never marks the item
                            // checked; the design library's NavigationView checks the item when
                            // the listener returns true.
                            listener.a(item);
                        }
                    }
                });
                column.addView(row);
            }
        }
    }

    /** The header view at that index. */
    public View c(int index) {
        // Throws IndexOutOfBoundsException for an index with no header, whereas
        // NavigationView.getHeaderView returns null there.
        return headers.get(index);
    }

    public void setNavigationItemSelectedListener(a listener) {
        this.listener = listener;
    }
}
