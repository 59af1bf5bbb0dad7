package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The creation grid's item animator: items change without animation. */
public class GridItemAnimator extends RecyclerView.ItemAnimator {
}
