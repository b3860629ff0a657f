/*
 * Keeps one lazily created instance that reads and writes the theme key in the private preferences
 * file named Constance.ShareKeyTheme.NAME_SHARE_THEME. setUpContext only stores the context and
 * build opens the file from it, so build must follow setUpContext, and getKeyTheme or saveKeytheme
 * called before build throws NullPointerException on the null sharedPreferences.
 */
package com.ixdarex.forfacebook.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdarex.forfacebook.Constance;

/**
 * Singleton over the theme preferences file. Application calls setUpContext(..).build() once at
 * start, before any activity reads the theme.
 */
public class SharePreferencessLoader {
    private static SharePreferencessLoader instance;

    private Context context;
    private SharedPreferences sharedPreferences;

    public static SharePreferencessLoader getInstance() {
        if (instance == null) {
            instance = new SharePreferencessLoader();
        }
        return instance;
    }

    public SharePreferencessLoader setUpContext(Context context) {
        this.context = context;
        return this;
    }

    public void build() {
        sharedPreferences = context.getSharedPreferences(Constance.ShareKeyTheme.NAME_SHARE_THEME, Context.MODE_PRIVATE);
    }

    public int getKeyTheme() {
        // With no saved key this returns THEME_LIGHT, so a first start gets the light theme.
        return sharedPreferences.getInt(Constance.ShareKeyTheme.KEY_THEME, Constance.TypeTheme.THEME_LIGHT);
    }

    public void saveKeytheme(int keyTheme) {
        sharedPreferences.edit().putInt(Constance.ShareKeyTheme.KEY_THEME, keyTheme).commit();
    }
}
