package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvalia.krishnaphotosuit.R;

import java.util.ArrayList;

/** The photo editor's effect strip: one thumbnail per effect. */
public class EffectAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<EffectItem> items;

    public EffectAdapter(Context context, ArrayList<EffectItem> items) {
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
        ((ImageView) view.findViewById(R.id.image_bg)).setImageResource(items.get(position).resId);
        return view;
    }
}
