/*
 * Shows the play-history songs in a list built on AlbumAndArtisDetailsActivity.SongsAdapter, using
 * list type MostPlay, group id -1 and no menu listener. onCreateView wires the adapter to this
 * fragment's own songs list. Each onResume asks the adapter to load again, and the answer replaces
 * the list contents.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.activities.AlbumAndArtisDetailsActivity;
import com.eltezo.models.SongDetail;
import com.video.music.app.mpthree.music.player.R;

import java.util.ArrayList;

import media.DetailTypes;

/**
 * Library tab with the most played songs (play history, most plays first); a tap plays the list
 * from that song. Reloaded on every resume, so songs played meanwhile show up.
 */
public class MostPlayedFragment extends Fragment {

    /**
     * This list belongs to the fragment but the adapter fills it: load() clears it and adds the
     * loaded songs, so it must be the same list object the adapter was built with.
     */
    private final ArrayList<SongDetail> songs = new ArrayList<>();
    private AlbumAndArtisDetailsActivity.SongsAdapter adapter;
    private TextView emptyView;

    public MostPlayedFragment() {
    }

    public static MostPlayedFragment newInstance(int page, FragmentActivity activity) {
        MostPlayedFragment fragment = new MostPlayedFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_most_played, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.most_played_recycler);
        emptyView = view.findViewById(R.id.most_played_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Group id -1 goes to the loader and to setPlaylist. The null listener hides each row's
        // more button.
        adapter = new AlbumAndArtisDetailsActivity.SongsAdapter(getActivity(), songs,
                DetailTypes.DetailGroupType.MostPlay.ordinal(), -1, null);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the adapter exists here. Every resume starts a new
        // load, and its answer replaces the whole list.
        adapter.load(emptyView);
    }
}
