/*
 * Shows a list of DrawerItem entries in a RecyclerView. Each row is inflated from item_drawer and,
 * when bound, filled with the title and icon of the item at its position. The constructor stores
 * the caller's list by reference, so count and binds always read its current size and contents.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.models.DrawerItem;
import com.video.music.app.mpthree.music.player.R;

import java.util.ArrayList;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {

    private ArrayList<DrawerItem> drawerItems;

    public DrawerAdapter(ArrayList<DrawerItem> drawerItems){
        this.drawerItems = drawerItems;
    }

    @Override
    public int getItemCount() {
        return this.drawerItems.size();
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder drawerViewHolder, int i) {
        // Both views are looked up again on every bind rather than cached in the holder, which is
        // why DrawerViewHolder has no fields of its own.
        TextView tvTitle = drawerViewHolder.itemView.findViewById(R.id.textViewDrawerItemTitle);
        ImageView ivIcon = drawerViewHolder.itemView.findViewById(R.id.imageViewDrawerIcon);

        tvTitle.setText(drawerItems.get(i).getTitle());
        ivIcon.setImageDrawable(drawerItems.get(i).getIcon());
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // create a new view
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_drawer, viewGroup, false);
        return new DrawerViewHolder(v);
    }

    /**
     * Plain holder that only wraps the inflated row.
     */
    public static class DrawerViewHolder extends RecyclerView.ViewHolder {

        public DrawerViewHolder(View itemView){
            super(itemView);
        }
    }
}
