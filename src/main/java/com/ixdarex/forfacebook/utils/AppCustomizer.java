package com.ixdarex.forfacebook.utils;

import android.app.Activity;

import com.ixdarex.forfacebook.Constance;
import com.ixdarex.forfacebook.R;

/**
 * The theme choices. choiceList is indexed by the Constance.TypeTheme keys.
 */
public class AppCustomizer {
    public static final String[] choiceList = {"Light", "Dark", "Green"};

    /**
     * Sets the activity's theme for the key; it shows on views inflated after this call.
     */
    public static void setSettingsThemeAndLayout(Activity activity, int key) {
        switch (key) {
            case Constance.TypeTheme.THEME_DARK:
                activity.setTheme(R.style.ThemeDark);
                break;
            case Constance.TypeTheme.THEME_GREEN:
                activity.setTheme(R.style.ThemeGreen);
                break;
            default:
                activity.setTheme(R.style.ThemeLight);
        }
    }
}
