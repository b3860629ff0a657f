/*
 * Supplies MainActivity's ViewPager with fragments from the list it was given and builds the
 * custom icon views for its tabs. Page titles are empty because each tab shows only its inflated
 * icon view.
 */
package com.ixdarex.forfacebook;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixdarex.forfacebook.widget.CustomBragView;

import java.util.ArrayList;

public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * The count is fixed at 3, so the given list must hold at least three fragments, and tabIcons
     * needs three entries.
     */
    final int PAGE_COUNT = 3;
    /**
     * Index i is the icon for page i.
     */
    int tabIcons[] = new int[] {R.drawable.ic_forum_white_24dp, R.drawable.ic_newsfeed_24dp, R.drawable.ic_public_white_24dp};
    ArrayList<Fragment> listFragment;


    public SampleFragmentPagerAdapter(FragmentManager fm, Context context, ArrayList<Fragment> pListFragment) {
        super(fm);
        this.context = context;
        listFragment = pListFragment;
    }


    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment is already tagged for that
        // position, so each list instance is used the first time its page is created.
        return listFragment.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    /**
     * Each tab view starts tinted #FF636363 with its badge hidden, and MainActivity's updateTab
     * retints it later. Inflating with a null root leaves the layout params to the tab.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.custom_tab,null);
        CustomBragView img = v.findViewById(R.id.imgTab);
        ImageView imageView = img.getImgMain();
        imageView.setColorFilter(Color.parseColor("#FF636363"));
        img.setImageMain(tabIcons[position]);
        img.hideBragView();
        return v;
    }

}
