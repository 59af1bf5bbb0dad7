package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvalia.krishnaphotosuit.R;

import java.util.ArrayList;

/** The suit editor's suit strip: bundled suits, remote ones from their URL; the chosen one is marked. */
public class SuitAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<SuitItem> items;
    public int selectedPosition = -1;

    public SuitAdapter(Context context, ArrayList<SuitItem> items) {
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
        SuitItem item = items.get(position);
        if (item.resId != 0) image.setImageResource(item.resId);
        else GlideManager.with(context).load(item.url).placeholder(R.drawable.progress_animation_big).into(image);
        view.setBackgroundColor(position == selectedPosition ? context.getColor(R.color.custom_main) : Color.TRANSPARENT);
        return view;
    }
}
