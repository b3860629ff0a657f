/*
 * Upload Photo screen page: it loads Constance.LINK_NEW_FEEDS, and the page's file inputs open
 * BaseFragment's image picker.
 */
package com.ixdarex.forfacebook.fragment;

import com.ixdarex.forfacebook.Constance;

public class UploadPhotoFragment extends BaseFragment {
    @Override
    protected String getLink() {
        return Constance.LINK_NEW_FEEDS;
    }
}
