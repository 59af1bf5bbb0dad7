package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvalia.krishnaphotosuit.R;

import java.util.List;

/** Base of the adapters of the HorizontalListView strips: a list of items, each shown in an item_single tile. */
public abstract class ItemStripAdapter<T> extends BaseAdapter {
    public final Context context;
    /**
     * The list is held, not copied, so changes show after notifyDataSetChanged.
     */
    public final List<T> items;

    public ItemStripAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list changes.
        return position;
    }

    /** The recycled tile, or a new item_single. */
    public View tile(View view, ViewGroup parent) {
        // A recycled view comes back as it is, so getView must reset everything it shows.
        // attachToRoot is false, so the list adds the tile itself.
        return view != null ? view : LayoutInflater.from(context).inflate(R.layout.item_single, parent, false);
    }

    /** Shows a bundled drawable, or a remote item (resId 0) from its url. */
    public void show(View tile, int resId, String url) {
        ImageView image = tile.findViewById(R.id.image_bg);
        // A bundled image shows at once. A remote one shows the spinner until loaded, and only the
        // latest request of a recycled tile is shown.
        if (resId != 0) image.setImageResource(resId);
        else GlideManager.with(context).load(url).placeholder(R.drawable.progress_animation_big).into(image);
    }
}
