package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** The photo editor's sticker strip: bundled stickers, and remote ones shown from their URL. */
public class StickerAdapter extends ItemStripAdapter<StickerItem> {
    public StickerAdapter(Context context, ArrayList<StickerItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The tile is built or taken from the passed view, so every field shown must be set again
        // below.
        View tile = tile(view, parent);
        StickerItem item = items.get(position);
        // Both the drawable and the url are passed on, and a resId of 0 marks a remote sticker.
        show(tile, item.resId, item.url);
        return tile;
    }
}
