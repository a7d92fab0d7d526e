// Stand-in for the MaterialSearchView library (com.miguelcatalan:materialsearchview, not served):
// a small working replacement written from this app's calls.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search bar laid over the toolbar. It stays hidden until showSearch(); the IME search action
 * or Enter submits the text, every edit reports the new text, and the close button (or
 * closeSearch()) hides it again.
 */
public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnSearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private LinearLayout searchBar;
    private EditText searchText;
    private ImageButton closeButton;
    private boolean open;
    private OnQueryTextListener queryListener;
    private OnSearchViewListener searchViewListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable initialBackground = getBackground();
        super.setBackground(null);

        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        searchBar = new LinearLayout(context);
        searchBar.setOrientation(LinearLayout.HORIZONTAL);
        searchBar.setGravity(Gravity.CENTER_VERTICAL);
        searchBar.setClickable(true);
        searchBar.setVisibility(GONE);
        searchBar.setBackground(initialBackground);

        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setHint("Search");
        searchText.setBackground(null);
        searchText.setPadding(pad * 2, pad, pad, pad);
        searchBar.addView(searchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        // Only a close button is built here, while the library's bar also has a back arrow, a
        // voice button and a suggestion list.
        closeButton = new ImageButton(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setBackground(null);
        closeButton.setContentDescription("Close search");
        searchBar.addView(closeButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(searchBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || enter) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        submitQuery();
                    }
                    return true;
                }
                return false;
            }
        });
        searchText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        submitQuery();
                    }
                    return true;
                }
                return false;
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryListener != null) {
                    queryListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
    }

    private void submitQuery() {
        String query = searchText.getText() == null ? "" : searchText.getText().toString();
        // Empty text is submitted too and the listener's return value is ignored here, while the
        // library skips blank queries and closes the search when the listener is unset or returns
        // false.
        if (queryListener != null) {
            queryListener.onQueryTextSubmit(query);
        }
        hideKeyboard();
    }

    public void showSearch() {
        if (open) {
            return;
        }
        open = true;
        // The bar appears at once here, while the library's showSearch plays a reveal animation by
        // default.
        searchBar.setVisibility(VISIBLE);
        searchText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchText, 0);
        }
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!open) {
            return;
        }
        open = false;
        searchText.setText(null);
        hideKeyboard();
        searchText.clearFocus();
        searchBar.setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    public boolean isSearchOpen() {
        return open;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setOnSearchViewListener(OnSearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setTextColor(int color) {
        searchText.setTextColor(color);
        // The hint and the close icon take the colour too here, while the library's setTextColor
        // changes only the text colour.
        searchText.setHintTextColor(Color.argb(153, Color.red(color), Color.green(color), Color.blue(color)));
        closeButton.setColorFilter(color);
    }

    /** The colour goes to the search bar, so the toolbar stays visible while the search is closed. */
    @Override
    public void setBackgroundColor(int color) {
        if (searchBar == null) {
            super.setBackgroundColor(color);
        } else {
            searchBar.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        if (searchBar == null) {
            super.setBackground(background);
        } else {
            searchBar.setBackground(background);
        }
    }
}
