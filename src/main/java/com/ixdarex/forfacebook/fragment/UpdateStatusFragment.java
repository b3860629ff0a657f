/*
 * Update Status screen page: a BaseFragment whose WebView loads Constance.LINK_NEW_FEEDS.
 */
package com.ixdarex.forfacebook.fragment;

import com.ixdarex.forfacebook.Constance;

public class UpdateStatusFragment extends BaseFragment {
    @Override
    protected String getLink() {
        return Constance.LINK_NEW_FEEDS;
    }
}
