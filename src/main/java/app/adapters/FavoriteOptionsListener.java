/*
 * Opens the favourites popup menu on a row's more icon and keeps the adapter, song and bound
 * position for FavoriteMenuItemListener to act on. If the row's song id equals the current song's
 * id, one entry is disabled before the menu shows. Any failure while building or showing the menu
 * is only printed.
 */
package app.adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.eltezo.manager.PlayerManager;
import com.eltezo.models.SongDetail;
import com.video.music.app.mpthree.music.player.R;

class FavoriteOptionsListener implements View.OnClickListener {

    final AllSongsAdapter adapter;
    final SongDetail detail;
    final int position;

    FavoriteOptionsListener(AllSongsAdapter adapter, SongDetail detail, int position) {
        this.adapter = adapter;
        this.detail = detail;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            SongDetail playingSong = PlayerManager.getCurrentSong();
            PopupMenu popupMenu = new PopupMenu(adapter.context, v);
            popupMenu.getMenuInflater()
                    .inflate(R.menu.favorite_option_menu, popupMenu.getMenu());
            // When this row is the song now playing, the entry at index 5 is disabled.
            if (playingSong != null && playingSong.getId() == detail.getId()) {
                // getItem(5) needs favorite_option_menu to hold at least six items; fewer would
                // throw into the catch below, and the menu would not show.
                popupMenu.getMenu().getItem(5).setEnabled(false);
            }
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new FavoriteMenuItemListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
