/*
 * Immutable drawer row: the title and icon are final, set only by the constructor, and may be null
 * because nothing checks them.
 */
package com.eltezo.models;

import android.graphics.drawable.Drawable;

/**
 * One row of the navigation drawer: a title and its icon.
 */
public class DrawerItem {

    private final CharSequence title;
    private final Drawable icon;

    public DrawerItem(CharSequence title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
