/*
 * Strip adapter whose tiles carry only a background colour. The tile at selectedPosition gets
 * custom_main and every other tile is set transparent, so a recycled tile loses an old highlight.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.ralvalia.krishnaphotosuit.R;

import java.util.ArrayList;

/** A strip of FrameItem tiles (they carry no picture); the chosen one is marked. */
public class FrameAdapter extends ItemStripAdapter<FrameItem> {
    /**
     * -1 matches no position, so no tile starts highlighted.
     */
    public int selectedPosition = -1;

    public FrameAdapter(Context context, ArrayList<FrameItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View tile = tile(view, parent);
        tile.setBackgroundColor(position == selectedPosition ? context.getColor(R.color.custom_main) : Color.TRANSPARENT);
        return tile;
    }
}
