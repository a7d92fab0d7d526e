/*
 * Shows the favourite songs list. onCreateView hides the activity's equalizer bar and both header
 * views, and builds the list. The new AllSongsAdapter is stored in HomeFragment.favouritesAdapter
 * before HomeFragment.loadFavourites runs.
 */
package app.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.activities.ElteZoBaseActivity;
import com.video.music.app.mpthree.music.player.R;

import app.adapters.AllSongsAdapter;
import app.home.HomeFragment;

public class FavoriteFragment extends Fragment {
    private static Context appContext;
    LinearLayout adPlaceholder;


    /**
     * The constructor runs before the fragment is attached, so getContext gives null here.
     * onCreateView later stores the application context.
     */
    public FavoriteFragment() {
        appContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_favorite, null);
        ElteZoBaseActivity.equalizerBar.setVisibility(View.GONE);
        ElteZoBaseActivity.headerActionView.setVisibility(View.GONE);
        ElteZoBaseActivity.headerMenuView.setVisibility(View.GONE);
        appContext = getContext().getApplicationContext();
        initRecyclerView(root);
        // Runs after initRecyclerView has stored the new adapter in
        // HomeFragment.favouritesAdapter.
        HomeFragment.loadFavourites();
        return root;
    }

    private void initRecyclerView(View view) {
        adPlaceholder = view.findViewById(R.id.fl_adplaceholder);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_allSongs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        FragmentManager manager = getActivity().getSupportFragmentManager();
        AllSongsAdapter adapter = new AllSongsAdapter(getActivity(), manager, false);
        // The shared static field now points at this list's adapter, replacing any earlier one.
        HomeFragment.favouritesAdapter = adapter;
        try {
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
