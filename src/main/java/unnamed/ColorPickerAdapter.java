/*
 * Shows each colour as the background of its tile's image_bg view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralvalia.krishnaphotosuit.R;

import java.util.List;

/** Colour swatches for the background. */
public class ColorPickerAdapter extends ItemStripAdapter<Integer> {
    public ColorPickerAdapter(Context context, List<Integer> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View tile = tile(view, parent);
        // Items are packed ARGB colour ints, applied as a plain background fill.
        tile.findViewById(R.id.image_bg).setBackgroundColor(items.get(position));
        return tile;
    }
}
