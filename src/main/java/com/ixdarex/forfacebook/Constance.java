/*
 * Holds shared constants: tab indices, mobile page addresses (MainActivity loads the notifications
 * one to count notifications), and the preference names and numeric codes for themes.
 */
package com.ixdarex.forfacebook;

public class Constance {


    public static final int TAB_NEW_MORE = 0;

    public static final int TAB_NEW_FEEDS = 0;
    public static final int TAB_FRIEND_REQUEST = 1;
    /**
     * MainActivity uses this index to reach the notifications tab, which sits at position 2 in its
     * fragment list.
     */
    public static final int TAB_NOTIFICATION = 2;

    /**
     * These addresses are not final, so any code can reassign them at run time.
     */
    public static String LINK_NEW_FEEDS = "https://m.facebook.com/?ref=tn_tnmn";
    public static String LINK_FRIEND_REQUEST = "https://m.facebook.com/friends/center/requests/";
    public static String LINK_NEW_NOTIFICATIONS = "https://m.facebook.com/notifications";
    public static String LINK_MORE = "https://m.facebook.com/bookmarks";
    public static String LINK_CONVERSATION = "https://m.facebook.com/messages/?pageload=composer";
    public static String LINK_SEARCH = "https://m.facebook.com/search/#";


    public static class ShareKeyTheme {
        public static final String NAME_SHARE_THEME = "name_share_theme";
        public static final String KEY_THEME = "key_theme";


    }

    public static class TypeTheme {
        public static final  int THEME_LIGHT = 0;
        public static final int THEME_DARK = 1;
        public static final int THEME_GREEN = 2;
    }
}
