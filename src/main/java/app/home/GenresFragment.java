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
 * Library tab listing the genres of the device's media store; a tap opens the genre's songs.
 */
public class GenresFragment extends Fragment {

    private static GenresFragment instance;
    private FragmentActivity hostActivity;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private final ArrayList<AlbumsFragment.Group> genres = new ArrayList<>();
    private AlbumsFragment.GroupAdapter adapter;

    public GenresFragment() {
    }

    public static GenresFragment newInstance(int page, FragmentActivity activity) {
        GenresFragment fragment = new GenresFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        fragment.hostActivity = activity;
        return fragment;
    }

    public static GenresFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_groups, container, false);
        instance = this;
        recyclerView = view.findViewById(R.id.groups_recycler);
        emptyView = view.findViewById(R.id.groups_empty);
        emptyView.setText(R.string.screens_no_genres);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AlbumsFragment.GroupAdapter(genres, DetailTypes.DetailGroupType.Gener);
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
     * Reads the genres again and shows them.
     */
    public void refresh() {
        Context context = getActivity() != null ? getActivity() : hostActivity;
        if (context == null || adapter == null) {
            return;
        }
        genres.clear();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                int id = AlbumsFragment.getInt(cursor, MediaStore.Audio.Genres._ID);
                String name = AlbumsFragment.getString(cursor, MediaStore.Audio.Genres.NAME);
                if (name == null || name.trim().isEmpty()) {
                    continue;
                }
                int count = AlbumsFragment.getInt(cursor, MediaStore.Audio.Genres._COUNT);
                String subtitle = count > 0 ? context.getResources().getQuantityString(R.plurals.screens_songs_count, count, count) : null;
                genres.add(new AlbumsFragment.Group(id, name, subtitle, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        AlbumsFragment.sortByName(genres);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(genres.isEmpty() ? View.VISIBLE : View.GONE);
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
