/*
 * Passes a popup menu click on to the adapter's OptionMenuListener, together with the position and
 * song that the row's OptionsClickListener captured, and reports the click as handled even when no
 * listener is set.
 */
package app.adapters;

import android.view.MenuItem;
import android.widget.PopupMenu;

class OptionMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final OptionsClickListener optionsClickListener;

    OptionMenuItemClickListener(OptionsClickListener opt) {
        optionsClickListener = opt;
    }

    @Override
    public boolean onMenuItemClick(MenuItem it) {
        if (optionsClickListener.adapter.optionListener != null) {
            optionsClickListener.adapter.optionListener.onOptionSelected(it, optionsClickListener.position, optionsClickListener.detail);
        }
        return true;
    }
}
