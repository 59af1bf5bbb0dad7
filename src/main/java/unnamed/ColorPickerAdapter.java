package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvalia.krishnaphotosuit.R;

import java.util.List;

/** Colour swatches for the background. */
public class ColorPickerAdapter extends BaseAdapter {
    public final Context context;
    public final List<Integer> colors;

    public ColorPickerAdapter(Context context, List<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.item_single, parent, false);
        view.findViewById(R.id.image_bg).setBackgroundColor(colors.get(position));
        return view;
    }
}
