package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.ralvalia.krishnaphotosuit.R;

import java.util.ArrayList;

/** The suit editor's suit strip: bundled suits, remote ones from their URL; the chosen one is marked. */
public class SuitAdapter extends ItemStripAdapter<SuitItem> {
    /**
     * -1 matches no position, so no tile is marked until a suit is chosen.
     */
    public int selectedPosition = -1;

    public SuitAdapter(Context context, ArrayList<SuitItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View tile = tile(view, parent);
        SuitItem item = items.get(position);
        show(tile, item.resId, item.url);
        // This is set on every bind, because a reused tile may still carry an earlier highlight.
        tile.setBackgroundColor(position == selectedPosition ? context.getColor(R.color.custom_main) : Color.TRANSPARENT);
        return tile;
    }
}
