// Stand-in for the support library's ViewPager (android.support.v4.view.ViewPager): shows one page at a time,
// keeping only the current page instantiated and laying it out to fill the pager.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.j.p;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
    private p adapter;
    private int currentItem;
    private Object currentPage;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(p adapter) {
        destroyCurrentPage();
        this.adapter = adapter;
        currentItem = 0;
        showCurrentPage();
    }

    public p getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Positions outside the adapter's range are clamped to it, as the support ViewPager does. */
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.a() == 0) return;
        item = Math.max(0, Math.min(item, adapter.a() - 1));
        // Switches at once with no scroll animation and no page-change listener, whereas the
        // support ViewPager smooth-scrolls to the page and dispatches onPageSelected.
        if (item == currentItem && currentPage != null) return;
        destroyCurrentPage();
        currentItem = item;
        showCurrentPage();
    }

    private void destroyCurrentPage() {
        if (adapter != null && currentPage != null) adapter.a(this, currentItem, currentPage);
        currentPage = null;
    }

    private void showCurrentPage() {
        if (adapter != null && adapter.a() > 0) currentPage = adapter.a(this, currentItem);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With no touch handling, pages change only through setCurrentItem, unlike the support
        // ViewPager's swiping.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }
}
