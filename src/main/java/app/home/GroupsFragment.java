/*
 * Shared base of the albums, artists and genres tabs. onCreateView registers the page in a map
 * keyed by class and builds the list and adapter over a groups list the fragment owns. onResume
 * then calls refresh, which queries the subclass's table, keeps the non-null groups from
 * readGroup, sorts them by name and updates the adapter and the empty text. A tap on a row starts
 * the details activity with the group's id, name and type.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.activities.AlbumAndArtisDetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.video.music.app.mpthree.music.player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import media.DetailTypes;

/**
 * Library tab listing groups of the device's media store (albums, artists or genres) as rows of
 * name, subtitle and art; a tap opens the group's songs. Subclasses say how to read their groups.
 */
abstract class GroupsFragment extends Fragment {

    /** The current page of each subclass, given out by its getInstance. */
    private static final HashMap<Class<?>, GroupsFragment> instances = new HashMap<>();
    /**
     * Set by withPage and read only in refresh, as its context while getActivity is still null.
     */
    private FragmentActivity hostActivity;
    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * Shared by reference with the adapter, so refresh clears and refills it in place instead of
     * replacing it; the notify must follow on the main thread.
     */
    private final ArrayList<Group> groups = new ArrayList<>();
    private GroupAdapter adapter;

    /**
     * The page number is kept in the arguments; the activity serves as context for a refresh
     * that comes before the fragment is attached.
     */
    static <T extends GroupsFragment> T withPage(T fragment, int page, FragmentActivity activity) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        // After setArguments, the cast to GroupsFragment is needed because a private field cannot
        // be reached through the type variable T.
        fragment.setArguments(args);
        ((GroupsFragment) fragment).hostActivity = activity;
        return fragment;
    }

    static <T extends GroupsFragment> T instanceOf(Class<T> kind) {
        // Null until a page of that class has created its view, and again after releaseResources
        // removes it; cast returns the caller's own type.
        return kind.cast(instances.get(kind));
    }

    /** The media store table of the groups. */
    abstract Uri groupsUri();

    /** The group of the cursor's current row, or null to leave the row out. */
    abstract Group readGroup(Context context, Cursor cursor);

    /** The text shown when there are no groups. */
    abstract int emptyText();

    abstract DetailTypes.DetailGroupType groupType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_groups, container, false);
        // Registering here and again in onResume makes getInstance return the page now on screen,
        // even after the fragment was recreated.
        instances.put(getClass(), this);
        recyclerView = view.findViewById(R.id.groups_recycler);
        emptyView = view.findViewById(R.id.groups_empty);
        emptyView.setText(emptyText());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GroupAdapter(groups, groupType());
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        instances.put(getClass(), this);
        // Reloading on every resume picks up media added or removed while the tab was away.
        refresh();
    }

    /**
     * Reads the groups again and shows them.
     */
    public void refresh() {
        Context context = getActivity() != null ? getActivity() : hostActivity;
        // Before onCreateView the adapter is null, so a refresh then does nothing, and the later
        // onResume loads the list.
        if (context == null || adapter == null) {
            return;
        }
        // The list is cleared before the query, so a failed query leaves only the rows read so
        // far, possibly none. The empty text shows when there are none.
        groups.clear();
        Cursor cursor = null;
        try {
            // A null projection asks for every column, and subclasses find theirs by name through
            // getInt and getString.
            cursor = context.getContentResolver().query(groupsUri(), null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                Group group = readGroup(context, cursor);
                if (group != null) {
                    groups.add(group);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        sortByName(groups);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops pending art loads of the shown rows, and lets go of this page once its view is gone.
     */
    public void releaseResources() {
        releaseRows();
        // The map entry is removed only when the view is gone and the entry is still this page, so
        // a newer page of the same class stays registered.
        if (getView() == null && instances.get(getClass()) == this) {
            instances.remove(getClass());
        }
    }

    void releaseRows() {
        // Before onCreateView there are no rows to visit.
        if (recyclerView == null) {
            return;
        }
        try {
            // Only rows currently attached to the list are visited.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                ImageView art = recyclerView.getChildAt(i).findViewById(R.id.group_art);
                if (art != null) {
                    ImageLoader.getInstance().cancelDisplayTask(art);
                }
            }
        } catch (Exception ignored) {
        }
    }

    static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column (index -1) or SQL NULL reads as 0, so callers treat 0 as absent.
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getInt(index);
    }

    static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        String value = index < 0 ? null : cursor.getString(index);
        // The media store's unknown marker becomes null, so the adapter shows its own unknown text
        // instead.
        return value == null || value.equals(MediaStore.UNKNOWN_STRING) ? null : value;
    }

    static void sortByName(ArrayList<Group> groups) {
        Collections.sort(groups, new Comparator<Group>() {
            @Override
            public int compare(Group a, Group b) {
                // Null names sort as empty, so they come before every named group. Case is
                // ignored, so alpha sorts before Beta.
                String x = a.name != null ? a.name : "";
                String y = b.name != null ? b.name : "";
                return x.compareToIgnoreCase(y);
            }
        });
    }

    /**
     * One album, artist or genre row.
     */
    static class Group {
        final int id;
        final String name;
        final String subtitle;
        final String artUri;

        Group(int id, String name, String subtitle, String artUri) {
            this.id = id;
            this.name = name;
            this.subtitle = subtitle;
            this.artUri = artUri;
        }
    }

    /**
     * Group rows; a tap opens AlbumAndArtisDetailsActivity with the group's id, name and type.
     */
    static class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupHolder> {
        private final ArrayList<Group> groups;
        private final DetailTypes.DetailGroupType type;
        private final ImageLoader imageLoader = ImageLoader.getInstance();
        /**
         * Default art covers loading, an empty URI and failure. Memory and disk caching, and
         * RGB_565 at two bytes per pixel, keep repeated rows cheap.
         */
        private final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_default_album_art)
                .showImageForEmptyUri(R.drawable.bg_default_album_art)
                .showImageOnFail(R.drawable.bg_default_album_art)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        GroupAdapter(ArrayList<Group> groups, DetailTypes.DetailGroupType type) {
            this.groups = groups;
            this.type = type;
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        @Override
        public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false));
        }

        @Override
        public void onBindViewHolder(GroupHolder holder, int position) {
            Group group = groups.get(position);
            holder.title.setText(group.name != null ? group.name
                    : holder.itemView.getContext().getString(R.string.screens_unknown));
            holder.subtitle.setText(group.subtitle);
            // A null or empty subtitle hides the line, as for an artist with no counts.
            holder.subtitle.setVisibility(group.subtitle == null || group.subtitle.isEmpty() ? View.GONE : View.VISIBLE);
            // Views are recycled, so the image is set on every bind. A null URI sets the default
            // directly without starting a load.
            if (group.artUri == null) {
                holder.art.setImageResource(R.drawable.bg_default_album_art);
            } else {
                try {
                    imageLoader.displayImage(group.artUri, holder.art, displayOptions);
                } catch (Exception e) {
                    // A load that throws leaves the recycled view with the default art rather than
                    // the previous row's image.
                    holder.art.setImageResource(R.drawable.bg_default_album_art);
                }
            }
        }

        void open(Context context, Group group) {
            Intent intent = new Intent(context, AlbumAndArtisDetailsActivity.class);
            intent.putExtra(AlbumAndArtisDetailsActivity.EXTRA_ID, group.id);
            intent.putExtra(AlbumAndArtisDetailsActivity.EXTRA_NAME,
                    group.name != null ? group.name : context.getString(R.string.screens_unknown));
            // The type is sent as its ordinal int, so the enum's order is part of what the details
            // screen reads.
            intent.putExtra(AlbumAndArtisDetailsActivity.EXTRA_TYPE, type.ordinal());
            context.startActivity(intent);
        }

        class GroupHolder extends RecyclerView.ViewHolder {
            final ImageView art;
            final TextView title, subtitle;

            GroupHolder(View view) {
                super(view);
                art = view.findViewById(R.id.group_art);
                title = view.findViewById(R.id.group_title);
                subtitle = view.findViewById(R.id.group_subtitle);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, so it matches the current list.
                        // NO_POSITION, as right after notifyDataSetChanged and before the next
                        // layout, makes the tap do nothing.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            open(v.getContext(), groups.get(position));
                        }
                    }
                });
            }
        }
    }
}
