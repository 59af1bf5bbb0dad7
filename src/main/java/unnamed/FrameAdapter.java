package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvalia.krishnaphotosuit.R;

import java.util.ArrayList;

/** A strip of FrameItem tiles (they carry no picture); the chosen one is marked. */
public class FrameAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<FrameItem> items;
    public int selectedPosition = -1;

    public FrameAdapter(Context context, ArrayList<FrameItem> items) {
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
        view.setBackgroundColor(position == selectedPosition ? context.getColor(R.color.custom_main) : Color.TRANSPARENT);
        return view;
    }
}
