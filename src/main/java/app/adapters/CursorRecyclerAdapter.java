/*
 * Base RecyclerView adapter whose rows come from a Cursor; a subclass implements bindCursor, which
 * receives the cursor already moved to the row being bound. An observer registered on the current
 * cursor marks the data valid or invalid and refreshes the list when the cursor changes. Item ids
 * come from the "_id" column, so every cursor used here needs that column. swapCursor hands the
 * old cursor back unclosed, and changeCursor closes it.
 */
package app.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final DataSetObserver observer = new CursorChangeObserver();
    private final Context context;
    private Cursor cursor;
    /**
     * False when there is no cursor or after the cursor has been invalidated; while false the
     * adapter reports zero items.
     */
    private boolean dataValid;

    protected CursorRecyclerAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;

        if (cursor != null) {
            dataValid = true;
            cursor.registerDataSetObserver(observer);
        }

        // Stable ids depend on getItemId returning each row's "_id" value.
        setHasStableIds(true);
    }

    private boolean isCursorValid() {
        return dataValid && cursor != null;
    }

    public abstract void bindCursor(VH holder, Cursor cursor);

    public Cursor swapCursor(Cursor newCursor) {
        // Swapping in the same cursor returns null, so changeCursor never closes the cursor that
        // is still in use.
        if (newCursor == cursor)
            return null;
        final Cursor oldCursor = cursor;
        if (oldCursor != null) {
            oldCursor.unregisterDataSetObserver(observer);
        }
        cursor = newCursor;
        if (cursor != null) {
            cursor.registerDataSetObserver(observer);
        }
        // The observer moves from the old cursor to the new one, so events from a replaced cursor
        // no longer reach this adapter.
        dataValid = cursor != null;
        notifyDataSetChanged();
        return oldCursor;
    }

    @Override
    public int getItemCount() {
        return isCursorValid() ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 when the data is invalid or the move fails; a cursor without an "_id" column
        // makes getColumnIndexOrThrow throw IllegalArgumentException.
        return isCursorValid() && cursor.moveToPosition(position) ? cursor.getLong(cursor.getColumnIndexOrThrow("_id")) : 0;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // RecyclerView binds only positions below getItemCount, which is 0 while the data is
        // invalid, so reaching this throw means a bind happened outside that count.
        if (!isCursorValid()) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }

        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        bindCursor(holder, cursor);
    }

    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        // The old cursor is closed only after the new one is installed, so the list never reads
        // from a closed cursor.
        if (old != null) {
            old.close();
        }
    }

    public Context getContext() {
        return context;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Runs when the cursor reports a change or invalidation, and rebinds every row in either case.
     */
    private class CursorChangeObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            dataValid = false;
            notifyDataSetChanged();
        }
    }
}
