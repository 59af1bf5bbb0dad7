/*
 * Binds each background tile through ItemStripAdapter's tile and show helpers.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** The suit editor's background strip: bundled backgrounds, remote ones from their URL. */
public class BackgroundAdapter extends ItemStripAdapter<BackgroundItem> {
    public BackgroundAdapter(Context context, ArrayList<BackgroundItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // tile receives the recycled view; the item's thumb id and url are both passed to show.
        View tile = tile(view, parent);
        BackgroundItem item = items.get(position);
        show(tile, item.thumbId, item.url);
        return tile;
    }
}
