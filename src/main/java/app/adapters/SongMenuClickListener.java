/*
 * Opens the all-song popup menu on a recent row's more icon and holds the adapter, song and bound
 * position that SongMenuItemListener forwards. If the row's song id matches the current song's id,
 * one entry is disabled before the menu shows. Failures are only printed.
 */
package app.adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.eltezo.manager.PlayerManager;
import com.eltezo.models.SongDetail;
import com.video.music.app.mpthree.music.player.R;

class SongMenuClickListener implements View.OnClickListener {

    final SongListAdapter adapter;
    final SongDetail detail;
    final int position;

    SongMenuClickListener(SongListAdapter adapter, SongDetail detail, int position) {
        this.adapter = adapter;
        this.detail = detail;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            SongDetail playingSong = PlayerManager.getCurrentSong();
            PopupMenu popupMenu = new PopupMenu(adapter.activity, v);
            popupMenu.getMenuInflater()
                    .inflate(R.menu.all_song_option_menu, popupMenu.getMenu());
            // When this row is the song now playing, the entry at index 6 is disabled.
            if (playingSong != null && detail.getId() == playingSong.getId()) {
                // getItem(6) needs all_song_option_menu to hold at least seven items; fewer would
                // throw into the catch below, and the menu would not show.
                popupMenu.getMenu().getItem(6).setEnabled(false);
            }
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new SongMenuItemListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
