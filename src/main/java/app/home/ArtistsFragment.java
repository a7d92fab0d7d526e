package app.home;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.music.app.mpthree.music.player.R;

import java.util.ArrayList;

import media.DetailTypes;

/**
 * Library tab listing the artists of the device's media store; a tap opens the artist's songs.
 */
public class ArtistsFragment extends Fragment {

    private static ArtistsFragment instance;
    private FragmentActivity hostActivity;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private final ArrayList<AlbumsFragment.Group> artists = new ArrayList<>();
    private AlbumsFragment.GroupAdapter adapter;

    public ArtistsFragment() {
    }

    public static ArtistsFragment newInstance(int page, FragmentActivity activity) {
        ArtistsFragment fragment = new ArtistsFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        fragment.hostActivity = activity;
        return fragment;
    }

    public static ArtistsFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_groups, container, false);
        instance = this;
        recyclerView = view.findViewById(R.id.groups_recycler);
        emptyView = view.findViewById(R.id.groups_empty);
        emptyView.setText(R.string.screens_no_artists);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AlbumsFragment.GroupAdapter(artists, DetailTypes.DetailGroupType.Artis);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
        refresh();
    }

    /**
     * Reads the artists again and shows them.
     */
    public void refresh() {
        Context context = getActivity() != null ? getActivity() : hostActivity;
        if (context == null || adapter == null) {
            return;
        }
        artists.clear();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                int id = AlbumsFragment.getInt(cursor, MediaStore.Audio.Artists._ID);
                String name = AlbumsFragment.getString(cursor, MediaStore.Audio.Artists.ARTIST);
                int albums = AlbumsFragment.getInt(cursor, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS);
                int tracks = AlbumsFragment.getInt(cursor, MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
                String subtitle = "";
                if (albums > 0) {
                    subtitle = context.getResources().getQuantityString(R.plurals.screens_albums_count, albums, albums);
                }
                if (tracks > 0) {
                    String count = context.getResources().getQuantityString(R.plurals.screens_songs_count, tracks, tracks);
                    subtitle = subtitle.isEmpty() ? count : subtitle + " | " + count;
                }
                artists.add(new AlbumsFragment.Group(id, name, subtitle, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        AlbumsFragment.sortByName(artists);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(artists.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops pending art loads of the shown rows, and lets go of this page once its view is gone.
     */
    public void releaseResources() {
        AlbumsFragment.releaseRows(recyclerView);
        if (getView() == null && instance == this) {
            instance = null;
        }
    }
}
