/*
 * Builds an alert dialog whose view is a grid of round colour swatches, one per theme colour
 * resource and four to a row. Tapping a swatch calls pick with its one-based theme number. pick
 * tells the listener the theme, then asks for a restart, in that order, and then closes the
 * dialog.
 */
package dialogs;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.video.music.app.mpthree.music.player.R;

/**
 * Shows the 11 app themes as coloured swatches. A pick reports the theme number (1..11), then
 * asks for a restart and closes the dialog.
 */
public class ColorChooserDialog extends DialogFragment {
    /**
     * Array order fixes the theme numbers: index i becomes theme i + 1, so reordering the array
     * renumbers every theme.
     */
    public static final int[] THEME_COLORS = {R.color.theme1_primary, R.color.theme2_primary,
            R.color.theme3_primary, R.color.theme4_primary, R.color.theme5_primary,
            R.color.theme6_primary, R.color.theme7_primary, R.color.theme8_primary,
            R.color.theme9_primary, R.color.theme10_primary, R.color.theme11_primary};
    /**
     * With 11 colours the rows hold 4, 4 and 3 swatches, and each row is centred.
     */
    private static final int PER_ROW = 4;

    public interface Listener {
        void onThemeSelected(int theme);

        void onRestartRequested();
    }

    /**
     * Not kept across recreation: a dialog rebuilt through the empty constructor has no listener
     * until setListener runs again, so a pick then only closes it.
     */
    private Listener listener;

    public ColorChooserDialog() {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.choose_theme_title)
                .setView(buildSwatches())
                .create();
    }

    private View buildSwatches() {
        float density = getResources().getDisplayMetrics().density;
        // Sizes scale with density: at density 2 a swatch is 96 px wide, with 16 px margins and 32
        // px padding on three sides.
        int size = (int) (48 * density);
        int margin = (int) (8 * density);

        LinearLayout grid = new LinearLayout(requireContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin);
        LinearLayout row = null;
        for (int i = 0; i < THEME_COLORS.length; i++) {
            // A new row starts at indexes 0, 4 and 8, so row is never null when a swatch is added.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(requireContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                grid.addView(row);
            }
            final int theme = i + 1;
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(ContextCompat.getColor(requireContext(), THEME_COLORS[i]));

            View swatch = new View(requireContext());
            swatch.setBackground(circle);
            // The tag holds the theme number, and the description names it for accessibility.
            swatch.setTag(theme);
            swatch.setContentDescription(getString(R.string.theme_item, theme));
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(theme);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }
        return grid;
    }

    private void pick(int theme) {
        if (listener != null) {
            listener.onThemeSelected(theme);
            listener.onRestartRequested();
        }
        // dismissAllowingStateLoss still closes the dialog after the host has saved its state,
        // where dismiss would throw.
        dismissAllowingStateLoss();
    }
}
