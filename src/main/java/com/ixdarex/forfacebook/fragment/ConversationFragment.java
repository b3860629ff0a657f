/*
 * Messages screen page: a BaseFragment whose WebView loads Constance.LINK_CONVERSATION.
 */
package com.ixdarex.forfacebook.fragment;

import com.ixdarex.forfacebook.Constance;

public class ConversationFragment extends BaseFragment {
    @Override
    protected String getLink() {
        return Constance.LINK_CONVERSATION;
    }
}
