/*
 * Abstract per-axis measuring helper bound to one layout manager. Subclasses supply the
 * measurements along their axis (padding, ends, total space, decorated child sizes and starts) and
 * the shifting of children. Calling code can then lay out along either axis through one type.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Measures a RecyclerView layout manager's children along one axis. */
public abstract class OrientationHelper {
    /**
     * Final, so every measurement of this helper is taken against the same layout manager.
     */
    public final RecyclerView.LayoutManager layoutManager;
    public final Rect tmpRect = new Rect();

    public OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void offsetChildren(int amount);

    public abstract int getStartAfterPadding();

    public abstract int getEndAfterPadding();

    public abstract int getEnd();

    public abstract int getMode();

    public abstract int getModeInOther();

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getTransformedEndWithDecoration(View view);

    public abstract int getTransformedStartWithDecoration(View view);

    public abstract int getTotalSpace();

    public abstract int getEndPadding();
}
