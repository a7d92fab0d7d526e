/*
 * Shows a song list and hides three static header views of the base activity. onCreateView stores
 * the fragment in a static field and builds a static adapter; onResume reloads songs through
 * HomeFragment, then notifies that adapter.
 */
package app.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltezo.activities.ElteZoBaseActivity;
import com.video.music.app.mpthree.music.player.R;

import app.adapters.SongAdapter;
import app.home.HomeFragment;

/* MP3 剪切页面 */
public class Mp3CutterFragment extends Fragment {
    private RecyclerView recyclerView;

    /**
     * Set in onCreateView, so getInstance returns null until a view has been created.
     */
    public static Mp3CutterFragment instance;
    /**
     * Static so refreshAdapter and outside code share one adapter; each new view replaces it.
     */
    public static SongAdapter adapter;

    public static Mp3CutterFragment getInstance() {
        return instance;
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        adapter = new SongAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    /**
     * The null check covers calls made before onCreateView has built the adapter.
     */
    public void refreshAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeFragment.loadAllSongs();
        try {
            // The try catches any exception from this call, such as a still-null adapter.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mp3_cutter, null);
        instance = this;
        try {
            // Each header view is hidden in its own try, so one that fails does not stop the
            // others or the list setup.
            ElteZoBaseActivity.equalizerBar.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
        try {
            ElteZoBaseActivity.headerActionView.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
        try {
            ElteZoBaseActivity.headerMenuView.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
        initRecyclerView(view);
        return view;
    }
}
