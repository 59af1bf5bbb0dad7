// Stand-in for AndroidX ViewPager2 (not served by Maven Central): shows the adapter's page for the
// current item, created and bound when the item, the adapter or its data change; a horizontal swipe
// turns one page and tells the page-change callbacks.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ViewPager2 extends FrameLayout {
    public RecyclerView.Adapter adapter;
    public int currentItem;
    private final Runnable observer = this::showCurrentItem;
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private float downX;

    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.mObservable.observers.remove(observer);
        }
        this.adapter = adapter;
        // Null throws here; ViewPager2 accepts null.
        adapter.mObservable.observers.add(observer);
        showCurrentItem();
    }

    /** Only the current page is ever built, so there are no off-screen pages to keep. */
    public void setOffscreenPageLimit(int limit) {
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        showCurrentItem();
        // Called even for the same page, unlike ViewPager2, which skips an unchanged item.
        for (OnPageChangeCallback callback : callbacks) {
            callback.onPageSelected(currentItem);
        }
    }

    /** Takes the touch from the page once it is a swipe. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return swiped(event);
    }

    /** A swipe to the left shows the next page, to the right the previous. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && swiped(event)) {
            setCurrentItem(currentItem + (event.getX() < downX ? 1 : -1));
        }
        return true;
    }

    /** Whether the finger has gone over a quarter of the width sideways since it came down. */
    private boolean swiped(MotionEvent event) {
        return Math.abs(event.getX() - downX) > getWidth() / 4f;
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
