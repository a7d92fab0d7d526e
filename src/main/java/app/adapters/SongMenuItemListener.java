/*
 * Forwards any item picked from a recent row's popup to the adapter's SongMenuListener with the
 * captured position and song, and always reports the click as handled, even when no listener is
 * set.
 */
package app.adapters;

import android.view.MenuItem;
import android.widget.PopupMenu;

class SongMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final SongMenuClickListener listener;

    SongMenuItemListener(SongMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        SongListAdapter.SongMenuListener menuListener = listener.adapter.menuListener;
        if (menuListener != null)
            menuListener.onMenuAction(item, listener.position, listener.detail);
        return true;
    }

}
