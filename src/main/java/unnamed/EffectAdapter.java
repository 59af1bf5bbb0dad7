/*
 * Effect strip adapter: each tile shows the bundled thumbnail of its EffectItem, so the null url
 * passed to show is never used to load anything.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** The photo editor's effect strip: one thumbnail per effect. */
public class EffectAdapter extends ItemStripAdapter<EffectItem> {
    public EffectAdapter(Context context, ArrayList<EffectItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View tile = tile(view, parent);
        // The position indexes items directly, so tile order matches list order.
        show(tile, items.get(position).resId, null);
        return tile;
    }
}
