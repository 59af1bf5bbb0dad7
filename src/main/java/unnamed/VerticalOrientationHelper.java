package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Simple implementation of {@link OrientationHelper} for vertical orientation.
 */
public final class VerticalOrientationHelper extends OrientationHelper {

    public VerticalOrientationHelper(RecyclerView.l layoutManager) {
        super(layoutManager);
    }

    @Override
    public void offsetChildren(int amount) {
        layoutManager.c0(amount);
    }

    @Override
    public int getStartAfterPadding() {
        return layoutManager.Q();
    }

    @Override
    public int getEndAfterPadding() {
        // Equals getEnd() minus getEndPadding(); e.g. q = 1000 and N() = 30 give 970.
        return layoutManager.q - layoutManager.N();
    }

    @Override
    public int getEnd() {
        return layoutManager.q;
    }

    @Override
    public int getMode() {
        return layoutManager.o;
    }

    @Override
    public int getModeInOther() {
        return layoutManager.n;
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        final RecyclerView.m params = (RecyclerView.m)
                view.getLayoutParams();
        return layoutManager.E(view) + params.topMargin + params.bottomMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        final RecyclerView.m params = (RecyclerView.m)
                view.getLayoutParams();
        return layoutManager.F(view) + params.leftMargin + params.rightMargin;
    }

    @Override
    public int getDecoratedEnd(View view) {
        final RecyclerView.m params =
                (RecyclerView.m) view.getLayoutParams();
        // The decorated range includes margins: the end adds the bottom margin and the start
        // subtracts the top margin.
        return layoutManager.B(view) + params.bottomMargin;
    }

    @Override
    public int getDecoratedStart(View view) {
        final RecyclerView.m params =
                (RecyclerView.m) view.getLayoutParams();
        return layoutManager.H(view) - params.topMargin;
    }

    @Override
    public int getTransformedEndWithDecoration(View view) {
        // tmpRect is shared scratch state, so read it before another call overwrites it.
        layoutManager.V(view, true, tmpRect);
        return tmpRect.bottom;
    }

    @Override
    public int getTransformedStartWithDecoration(View view) {
        layoutManager.V(view, true, tmpRect);
        return tmpRect.top;
    }

    @Override
    public int getTotalSpace() {
        // Space between both paddings; with q = 1000, Q() = 20 and N() = 30 this is 950, i.e.
        // getEndAfterPadding() minus getStartAfterPadding().
        return layoutManager.q - layoutManager.Q()
                - layoutManager.N();
    }

    @Override
    public int getEndPadding() {
        return layoutManager.N();
    }
}
