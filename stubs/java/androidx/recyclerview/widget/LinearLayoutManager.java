// Stand-in for AndroidX RecyclerView's LinearLayoutManager (not served by Maven Central): puts a
// RecyclerView's items in one scrolling line, across or down.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public final int orientation;
    /** Items side by side in each line: 1 here, the column count of a GridLayoutManager. */
    public int spanCount = 1;

    /** The app never reverses a list (reverseLayout is always false), so it is not kept. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }
}
