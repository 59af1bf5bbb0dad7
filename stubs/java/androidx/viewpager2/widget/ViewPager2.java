// Stand-in for AndroidX ViewPager2 (not served by Maven Central): shows the adapter's page for the
// current item, created and bound when the item, the adapter or its data change.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class ViewPager2 extends FrameLayout {
    public RecyclerView.Adapter adapter;
    public int currentItem;
    private final Runnable observer = this::showCurrentItem;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.a.observers.remove(observer);
        }
        this.adapter = adapter;
        adapter.a.observers.add(observer);
        showCurrentItem();
    }

    /** Only the current page is ever built, so there are no off-screen pages to keep. */
    public void setOffscreenPageLimit(int limit) {
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        showCurrentItem();
    }

    public void showCurrentItem() {
        removeAllViews();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemCount() - 1));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(this, 0);
        adapter.onBindViewHolder(holder, currentItem);
        addView(holder.itemView);
    }
}
