/*
 * Maps the axis-neutral queries of OrientationHelper onto a layout manager's vertical axis: start
 * is the top edge, end is the bottom edge, size is height, and the "other" axis is width. Each
 * method reads live values from the layout manager, so results change as it is laid out or
 * resized.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Simple implementation of {@link OrientationHelper} for vertical orientation.
 */
public final class VerticalOrientationHelper extends OrientationHelper {

    public VerticalOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public void offsetChildren(int amount) {
        layoutManager.offsetChildrenVertical(amount);
    }

    @Override
    public int getStartAfterPadding() {
        return layoutManager.getPaddingTop();
    }

    @Override
    public int getEndAfterPadding() {
        // Equals getEnd() minus getEndPadding(); e.g. a height of 1000 and a bottom padding of 30
        // give 970.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public int getEnd() {
        return layoutManager.getHeight();
    }

    @Override
    public int getMode() {
        return layoutManager.getHeightMode();
    }

    @Override
    public int getModeInOther() {
        return layoutManager.getWidthMode();
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        // Decorated height plus both vertical margins; e.g. 100 with margins of 8 and 12 gives
        // 120.
        return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        // Same sum across the width: decorated width plus left and right margins.
        return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    @Override
    public int getDecoratedEnd(View view) {
        final RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) view.getLayoutParams();
        // Bottom edge including decoration, pushed down by the bottom margin.
        return layoutManager.getDecoratedBottom(view) + params.bottomMargin;
    }

    @Override
    public int getDecoratedStart(View view) {
        final RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) view.getLayoutParams();
        // Top edge including decoration, moved up by the top margin; e.g. a top of 50 with a
        // margin of 8 gives 42.
        return layoutManager.getDecoratedTop(view) - params.topMargin;
    }

    @Override
    public int getTransformedEndWithDecoration(View view) {
        // Writes into the shared tmpRect, so the result must be read before another transformed
        // query reuses it; true asks for decorations to be included.
        layoutManager.getTransformedBoundingBox(view, true, tmpRect);
        return tmpRect.bottom;
    }

    @Override
    public int getTransformedStartWithDecoration(View view) {
        // Uses the same shared rectangle as above; only its top is returned.
        layoutManager.getTransformedBoundingBox(view, true, tmpRect);
        return tmpRect.top;
    }

    @Override
    public int getTotalSpace() {
        // Space between both paddings; with a height of 1000, a top padding of 20 and a bottom
        // padding of 30 this is 950, i.e. getEndAfterPadding() minus getStartAfterPadding().
        return layoutManager.getHeight() - layoutManager.getPaddingTop()
                - layoutManager.getPaddingBottom();
    }

    @Override
    public int getEndPadding() {
        return layoutManager.getPaddingBottom();
    }
}
