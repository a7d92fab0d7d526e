/*
 * Passes the cursor, sorted column index and alphabet straight to AlphabetIndexer and adds nothing
 * of its own.
 */
package app.widgets;

import android.database.Cursor;
import android.widget.AlphabetIndexer;

/**
 * An AlphabetIndexer over one column of a cursor, sectioned by the given alphabet.
 */
public class ColumnAlphabetIndexer extends AlphabetIndexer {

    public ColumnAlphabetIndexer(Cursor cursor, int sortedColumnIndex, String alphabet) {
        super(cursor, sortedColumnIndex, alphabet);
    }
}
