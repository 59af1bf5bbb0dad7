package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvalia.krishnaphotosuit.R;

import java.util.ArrayList;

/** The suit editor's background strip: bundled backgrounds, remote ones from their URL. */
public class BackgroundAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<BackgroundItem> items;

    public BackgroundAdapter(Context context, ArrayList<BackgroundItem> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.item_single, parent, false);
        ImageView image = view.findViewById(R.id.image_bg);
        BackgroundItem item = items.get(position);
        if (item.resId != 0) image.setImageResource(item.thumbId);
        else GlideManager.with(context).load(item.url).placeholder(R.drawable.progress_animation_big).into(image);
        return view;
    }
}
