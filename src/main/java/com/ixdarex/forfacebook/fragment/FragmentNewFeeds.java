/*
 * Main screen's feeds page: a BaseFragment2 whose WebView loads Constance.LINK_NEW_FEEDS.
 */
package com.ixdarex.forfacebook.fragment;

import com.ixdarex.forfacebook.Constance;

public class FragmentNewFeeds extends BaseFragment2 {
    @Override
    protected String getLink() {
        return Constance.LINK_NEW_FEEDS;
    }
}
