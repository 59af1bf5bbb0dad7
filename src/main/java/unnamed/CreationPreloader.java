/*
 * Binds each saved picture path to a grid tile. Selection lives in
 * MyCreationActivity.selectedPositions, a shared list of adapter positions, and the tile's alpha
 * mirrors it: 0.5 when selected, 1 when not. Binding sets the alpha from that list, and a long
 * press updates both the list and the alpha.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalia.krishnaphotosuit.R;

import java.util.ArrayList;

import norbedor.norbedor.CreationViewerActivity;
import norbedor.norbedor.MyCreationActivity;

/** The My Creation grid: tap opens the viewer, a long press selects or unselects a picture. */
public class CreationPreloader extends RecyclerView.Adapter<CreationPreloader.Holder> {
    public final Activity activity;
    public final ArrayList<String> paths;

    public CreationPreloader(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.open_gallery_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        GlideManager.with(activity).load(paths.get(position)).into(holder.image);
        // Set on every bind, so a recycled tile never keeps another picture's faded look.
        holder.itemView.setAlpha(MyCreationActivity.selectedPositions.contains(position) ? 0.5f : 1f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer receives the tapped adapter position in the "id" extra.
                activity.startActivity(new Intent(activity, CreationViewerActivity.class).putExtra("id", position));
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ArrayList<Integer> selected = MyCreationActivity.selectedPositions;
                // remove(Integer) removes by value, not by index, and returns true when the
                // position was already selected, so the press unselects it; otherwise it is added.
                // For example, with [2, 5] selected, a long press on 5 leaves [2] and alpha 1.
                boolean select = !selected.remove(Integer.valueOf(position));
                if (select) selected.add(position);
                view.setAlpha(select ? 0.5f : 1f);
                // Returning true consumes the press, so the click listener does not also open the
                // viewer.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gallery_image_preview_item);
        }
    }
}
