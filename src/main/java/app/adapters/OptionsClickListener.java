package app.adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.eltezo.manager.PlayerManager;
import com.eltezo.models.SongDetail;
import com.video.music.app.mpthree.music.player.R;

/**
 * Opens all_song_option_menu for one row, also before any song is loaded. Any failure is printed
 * and no popup appears.
 */
class OptionsClickListener implements View.OnClickListener {

    final AllSongAdapter adapter;
    final SongDetail detail;
    final int position;

    OptionsClickListener(AllSongAdapter adp, SongDetail det, int pos) {
        adapter = adp;
        detail = det;
        position = pos;
    }

    @Override
    public void onClick(View view) {

        try {
            SongDetail currentSongDetail = PlayerManager.getCurrentSong();

            PopupMenu popup = new PopupMenu(adapter.activity, view);
            popup.getMenuInflater().inflate(R.menu.all_song_option_menu, popup.getMenu());

            // the seventh entry is disabled for the song that is currently loaded
            if (currentSongDetail != null && detail.getId() == currentSongDetail.getId()) {
                // Index 6 follows the item order in all_song_option_menu, so reordering the menu
                // changes which entry gets disabled.
                popup.getMenu().getItem(6).setEnabled(false);
            }
            popup.show();

            popup.setOnMenuItemClickListener(new OptionMenuItemClickListener(OptionsClickListener.this));
        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
