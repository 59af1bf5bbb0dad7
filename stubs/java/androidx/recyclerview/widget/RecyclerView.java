// Stand-in for AndroidX RecyclerView (not served by Maven Central): a small list that creates and
// binds every item at once (no recycling) inside a scroll view, in lines of the layout manager's
// span count, and builds them again whenever the adapter reports a change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends FrameLayout {
    public Adapter adapter;
    public LayoutManager layoutManager;
    public ItemAnimator itemAnimator;
    /** The bound item views, in adapter order. */
    public final ArrayList<View> items = new ArrayList<>();
    private final Runnable observer = this::rebuild;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // Null throws here, though RecyclerView accepts a null layout manager.
        layoutManager.recyclerView = this;
        rebuild();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.mObservable.observers.remove(observer);
        }
        this.adapter = adapter;
        // A null adapter throws here, unlike RecyclerView, which takes null to empty the list.
        adapter.mObservable.observers.add(observer);
        rebuild();
    }

    public void setItemAnimator(ItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (layoutManager != null) {
            layoutManager.mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
            layoutManager.mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
            layoutManager.mHeight = getMeasuredHeight();
        }
    }

    public void rebuild() {
        removeAllViews();
        items.clear();
        if (adapter == null || layoutManager == null) {
            return;
        }
        // Any manager that is not a LinearLayoutManager throws here; RecyclerView works with any.
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        boolean across = manager.orientation == LinearLayoutManager.HORIZONTAL;
        Context context = getContext();
        FrameLayout scroller = across ? new HorizontalScrollView(context) : new ScrollView(context);
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(across ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(lines);
        addView(scroller, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout line = null;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (position % manager.spanCount == 0) {
                line = new LinearLayout(context);
                line.setOrientation(across ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                line.setWeightSum(manager.spanCount);
                lines.addView(line, across
                        ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                        : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // View type is always 0; RecyclerView asks the adapter's getItemViewType.
            ViewHolder holder = adapter.onCreateViewHolder(line, 0);
            adapter.onBindViewHolder(holder, position);
            ViewGroup.LayoutParams inflated = holder.itemView.getLayoutParams();
            LayoutParams params = inflated instanceof MarginLayoutParams
                    ? new LayoutParams((MarginLayoutParams) inflated) : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (manager.spanCount > 1) {
                // Each of the span count cells of a line gets an equal share of it.
                if (across) {
                    params.height = 0;
                } else {
                    params.width = 0;
                }
                params.weight = 1;
            }
            line.addView(holder.itemView, params);
            items.add(holder.itemView);
        }
    }

    /** Tells the views showing an adapter (RecyclerView, ViewPager2) that its items changed. */
    public static class AdapterDataObservable {
        public final ArrayList<Runnable> observers = new ArrayList<>();

        /** Whether any view is showing the adapter. */
        public boolean hasObservers() {
            return !observers.isEmpty();
        }

        public void notifyChanged() {
            for (Runnable observer : observers) {
                // Rebuilds at once; RecyclerView waits for the next layout pass.
                observer.run();
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterDataObservable mObservable = new AdapterDataObservable();
        /** Whether the items have stable ids. */
        public boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Item changes are not animated here: the list is built again at once. */
    public static class ItemAnimator {
    }

    /** The layout manager base, reading the sizes and paddings of the RecyclerView it serves. */
    public static class LayoutManager {
        public RecyclerView recyclerView;
        /** Width measure mode, height measure mode and height, from the view's last measure. */
        int mWidthMode, mHeightMode, mHeight;

        public int getWidthMode() {
            return mWidthMode;
        }

        public int getHeightMode() {
            return mHeightMode;
        }

        public int getHeight() {
            return mHeight;
        }

        /** Moves every item view by dy pixels vertically. */
        public void offsetChildrenVertical(int dy) {
            if (recyclerView != null) {
                for (View item : recyclerView.items) {
                    item.offsetTopAndBottom(dy);
                }
            }
        }

        public int getPaddingTop() {
            return recyclerView == null ? 0 : recyclerView.getPaddingTop();
        }

        public int getPaddingBottom() {
            return recyclerView == null ? 0 : recyclerView.getPaddingBottom();
        }

        // Item decorations are not supported, so an item's decorated bounds are its own bounds.

        public int getDecoratedMeasuredHeight(View view) {
            return view.getMeasuredHeight();
        }

        public int getDecoratedMeasuredWidth(View view) {
            return view.getMeasuredWidth();
        }

        public int getDecoratedBottom(View view) {
            return at(view, true) + view.getHeight();
        }

        public int getDecoratedTop(View view) {
            return at(view, true);
        }

        /** The view's bounds after its own transform (scale, rotation, translation), in the RecyclerView's coordinates. */
        public void getTransformedBoundingBox(View view, boolean includeDecorInsets, Rect out) {
            RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
            view.getMatrix().mapRect(bounds);
            out.set((int) Math.floor(bounds.left), (int) Math.floor(bounds.top),
                    (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
            out.offset(at(view, false), at(view, true));
        }

        /** The item's top (or left) in the RecyclerView's coordinates: items sit in lines inside a scroll view. */
        public int at(View view, boolean top) {
            int at = 0;
            for (View v = view; v != recyclerView; v = (View) v.getParent()) {
                View parent = (View) v.getParent();
                at += top ? v.getTop() - parent.getScrollY() : v.getLeft() - parent.getScrollX();
            }
            return at;
        }
    }

    /** An item's layout params. */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }
}
