package com.ixdarex.forfacebook.fragment;

/**
 * The base of the feeds and notifications pages of the main screen.
 */
public abstract class BaseFragment2 extends BaseFragment {
}
