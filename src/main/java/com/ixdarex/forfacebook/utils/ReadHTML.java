package com.ixdarex.forfacebook.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class ReadHTML {

    /**
     * Returns the unread count shown in the notifications jewel of the page, or null when the page
     * has none, or it is empty or 0.
     */
    public static String getNotification(String html) {
        Element jewel = Jsoup.parse(html).getElementById("notifications_jewel");
        Element count = jewel == null ? null : jewel.selectFirst("[data-sigil=count]");
        if (count == null) {
            return null;
        }
        String text = count.text().trim();
        return text.isEmpty() || text.equals("0") ? null : text;
    }
}
