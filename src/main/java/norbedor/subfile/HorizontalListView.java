/*
 * Keeps one horizontally scrolled row in step with its adapter. A data change or a new adapter
 * only sets dataChanged and requests a layout; onLayout then rebuilds the children, places them
 * end to end and records contentWidth. Every scroll goes through the overridden scrollTo, which
 * clamps it to 0..maxScroll, whether it comes from a drag, a fling step in computeScroll or a
 * relayout. The gesture detector sees each touch in dispatchTouchEvent before the children do.
 */
package norbedor.subfile;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * A one-row list: every adapter view laid out left to right, scrolled by drag or fling (the view's own
 * scrollX), a tap reported as an item click. The lists it shows are short, so all items are children.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter adapter;
    public boolean dataChanged;
    public int contentWidth;
    public final OverScroller scroller;
    public final GestureDetector gestures;

    /**
     * Both callbacks only flag the rebuild; the children are recreated in the next onLayout, not
     * here.
     */
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set is handled like a change, so the next layout asks the
            // adapter again for every item.
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling, and returning true lets the detector go on to
                // report scrolls and flings for this gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so adding it to scrollX moves
                // the content with the finger; View.scrollBy ends in the clamped scrollTo.
                scrollBy((int) distanceX, 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because scrollX grows as the content moves left; the
                // posted frame starts computeScroll.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children sit in content coordinates, so the tap is shifted by scrollX; for
                // example, a tap at 40 with scrollX 200 hits the child spanning 200..300.
                float x = e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position, because onLayout adds one
                        // child per item in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
        gestures.setIsLongpressEnabled(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter's
        // changes trigger rebuilds.
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = newAdapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        removeAllViewsInLayout();
        scroller.forceFinished(true);
        scrollTo(0, 0);
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** No item is ever selected: a tap is a click. */
    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) return;
        // Children are rebuilt only after a data change or an adapter swap; other layouts just
        // reposition the existing ones.
        if (dataChanged) {
            // Old views are handed back to the adapter to be bound again.
            ArrayList<View> old = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) old.add(getChildAt(i));
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                // The old view at the same index is offered for reuse, so a list whose length
                // stays the same reuses all of its views.
                View child = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // addViewInLayout does not request another layout pass, which would otherwise be
                // triggered from inside onLayout.
                addViewInLayout(child, -1, params, true);
            }
            dataChanged = false;
        }
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // Only a positive fixed width is exact. WRAP_CONTENT and MATCH_PARENT are negative, so
            // such children get at most the row height as their width. For a 100-pixel row with 10
            // pixels of padding top and bottom, that is up to 80.
            child.measure(params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(params.height > 0 ? Math.min(params.height, height) : height, MeasureSpec.EXACTLY));
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x + getPaddingRight();
        // Re-clamps against the new width. With content 500 wide in a 300-wide view, maxScroll is
        // 200; if the list shrinks to 250, the scroll falls back to 0.
        scrollTo(getScrollX(), 0);
    }

    public int maxScroll() {
        // Never negative, so content narrower than the view cannot scroll.
        return Math.max(0, contentWidth - getWidth());
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(Math.max(0, Math.min(x, maxScroll())), 0);
    }

    @Override
    public void computeScroll() {
        // Called while drawing; as long as the fling still moves, it applies the new x and asks
        // for another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector gets every event, even one a child consumes, and its true from onDown keeps
        // the gesture coming here when no child handles it.
        boolean handled = gestures.onTouchEvent(event);
        return super.dispatchTouchEvent(event) || handled;
    }
}
