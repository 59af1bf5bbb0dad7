// Stand-in for AndroidX RecyclerView (not served by Maven Central): a small list that creates and
// binds every item at once (no recycling) inside a scroll view, in lines of the layout manager's
// span count, and builds them again whenever the adapter reports a change. The obfuscated names
// (l, m, the adapter's a and b) are the ones the project's own files call.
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
    public l layoutManager;
    public ItemAnimator itemAnimator;
    /** The bound item views, in adapter order. */
    public final ArrayList<View> items = new ArrayList<>();
    private final Runnable observer = this::rebuild;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(l layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
        rebuild();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.a.observers.remove(observer);
        }
        this.adapter = adapter;
        adapter.a.observers.add(observer);
        rebuild();
    }

    public void setItemAnimator(ItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (layoutManager != null) {
            layoutManager.n = MeasureSpec.getMode(widthMeasureSpec);
            layoutManager.o = MeasureSpec.getMode(heightMeasureSpec);
            layoutManager.q = getMeasuredHeight();
        }
    }

    public void rebuild() {
        removeAllViews();
        items.clear();
        if (adapter == null || layoutManager == null) {
            return;
        }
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
            ViewHolder holder = adapter.onCreateViewHolder(line, 0);
            adapter.onBindViewHolder(holder, position);
            ViewGroup.LayoutParams inflated = holder.itemView.getLayoutParams();
            m params = inflated instanceof MarginLayoutParams
                    ? new m((MarginLayoutParams) inflated) : new m(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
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
    public static class AdapterObservable {
        public final ArrayList<Runnable> observers = new ArrayList<>();

        /** Whether any view is showing the adapter. */
        public boolean a() {
            return !observers.isEmpty();
        }

        public void notifyChanged() {
            for (Runnable observer : observers) {
                observer.run();
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterObservable a = new AdapterObservable();
        /** Whether the items have stable ids. */
        public boolean b;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public void notifyDataSetChanged() {
            a.notifyChanged();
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
    public static class l {
        public RecyclerView recyclerView;
        /** Width measure mode, height measure mode and height, from the view's last measure. */
        public int n, o, q;

        /** Moves every item view by dy pixels vertically. */
        public void c0(int dy) {
            if (recyclerView != null) {
                for (View item : recyclerView.items) {
                    item.offsetTopAndBottom(dy);
                }
            }
        }

        public int Q() {
            return recyclerView == null ? 0 : recyclerView.getPaddingTop();
        }

        public int N() {
            return recyclerView == null ? 0 : recyclerView.getPaddingBottom();
        }

        // Item decorations are not supported, so an item's decorated bounds are its own bounds.

        public int E(View view) {
            return view.getMeasuredHeight();
        }

        public int F(View view) {
            return view.getMeasuredWidth();
        }

        public int B(View view) {
            return at(view, true) + view.getHeight();
        }

        public int H(View view) {
            return at(view, true);
        }

        /** The view's bounds after its own transform (scale, rotation, translation), in the RecyclerView's coordinates. */
        public void V(View view, boolean withDecoration, Rect out) {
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
    public static class m extends LinearLayout.LayoutParams {
        public m(int width, int height) {
            super(width, height);
        }

        public m(MarginLayoutParams source) {
            super(source);
        }
    }
}
