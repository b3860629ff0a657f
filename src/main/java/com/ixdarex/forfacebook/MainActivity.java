/*
 * The main tabbed screen is a ViewPager with three pages (messages, news feed, notifications) tied
 * to a TabLayout. Its custom tab views each carry an icon and a count badge, and a floating action
 * menu plus header buttons launch ActivityConversation or UploadPhoto with an action string. About
 * a second after creation, a WebView loads the notifications page and passes its HTML through a
 * JavaScript bridge to LoadCountNotification, whose result sets the notifications tab badge. The
 * theme comes from the preference singleton, and a dialog changes it by saving the choice and
 * recreating the activity. Back presses go to the current page's fragment, then to page 0, then to
 * a one-time rating prompt before exit.
 */
package com.ixdarex.forfacebook;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flower.daisy.flyservice.AdsRewardService;
import com.flower.daisy.utility.InitialAction;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.ixdarex.forfacebook.fragment.BaseFragment;
import com.ixdarex.forfacebook.fragment.BaseFragment2;
import com.ixdarex.forfacebook.fragment.ConversationFragment;
import com.ixdarex.forfacebook.fragment.FragmentNewFeeds;
import com.ixdarex.forfacebook.fragment.NotificationFragment;
import com.ixdarex.forfacebook.utils.AppCustomizer;
import com.ixdarex.forfacebook.utils.SharePreferencessLoader;
import com.ixdarex.forfacebook.widget.CustomBragView;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class MainActivity extends FragmentActivity {
    /**
     * Header strings are indexed by ViewPager position, so their order must match
     * createListFragment.
     */
    int[] tabTitles = {R.string.message_chat, R.string.new_feeds, R.string.notifications};

    private RelativeLayout llHeader;
    private FloatingActionButton uploadImage, updateStatus, checkinFAB;
    private ViewPager viewpager;
    private TabLayout tabLayout;
    private TextView tvHeader;
    private SampleFragmentPagerAdapter pagerAdapter;
    private TabLayout slidingTabs;
    private ImageView imgOverFlow, imgSearch;
    private CustomBragView imgConversation;

    /**
     * Holds the theme value read when the theme dialog opens, and is reapplied if the dialog is
     * cancelled.
     */
    private int selected = 0;
    private FloatingActionMenu menuFAB;

    ArrayList<Fragment> listFragment;
    Fragment fragmentMore, fragmentMessage, fragmentNewFeeds, fragmentNotifications;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        InitialAction.startAppNow(this);

        AppCustomizer.setSettingsThemeAndLayout(this, SharePreferencessLoader.getInstance().getKeyTheme());
        setContentView(R.layout.activity_main);

        findViews();

        listFragment = createListFragment();

        setUpViewPager();

        // The notification count fetch starts 1000 ms after onCreate, on the main thread. By then
        // findViews and setUpViewPager have set tabLayout, which the result callback writes to.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getParserGetCountNotification();
            }
        }, 1000);
    }


    /**
     * The order here fixes the page indices: 0 is messages, 1 is news feed, 2 is notifications.
     * tabTitles, the adapter's tabIcons and Constance.TAB_NOTIFICATION all depend on it.
     */
    public ArrayList<Fragment> createListFragment() {
        ArrayList<Fragment> listFragment = new ArrayList<Fragment>();
        fragmentMessage = new ConversationFragment();
        fragmentNewFeeds = new FragmentNewFeeds();
        fragmentNotifications = new NotificationFragment();
        listFragment.add(fragmentMessage);
        listFragment.add(fragmentNewFeeds);
        listFragment.add(fragmentNotifications);
        return listFragment;
    }


    private void findViews() {
        menuFAB = findViewById(R.id.menuFAB);
        checkinFAB = findViewById(R.id.checkinFAB);
        checkinFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ActivityConversation.class);
                intent.setAction("action_check_in");
                startActivity(intent);
                // Collapses the floating menu after launching, so it is closed when the user
                // returns.
                menuFAB.close(true);
            }
        });
        updateStatus = findViewById(R.id.updateStatus);
        updateStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ActivityConversation.class);
                intent.setAction("action_update_status");
                startActivity(intent);
                menuFAB.close(true);
            }
        });
        uploadImage = findViewById(R.id.uploadImage);

        uploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photo upload launches UploadPhoto rather than ActivityConversation, although the
                // action string also matches ActivityConversation's upload case.
                Intent intent = new Intent(MainActivity.this, UploadPhoto.class);
                intent.setAction("action_upload_image");
                startActivity(intent);
                menuFAB.close(true);
            }
        });

        llHeader = findViewById(R.id.llHeader);
        tvHeader = findViewById(R.id.tvHeader);

        imgOverFlow = findViewById(R.id.imgOverFlow);
        imgOverFlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogChooseTheme();
            }
        });


        imgConversation = findViewById(R.id.imgConversation);
        imgConversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ActivityConversation.class);
                intent.setAction("action_conversation");
                startActivity(intent);

            }
        });
        imgConversation.hideBragView();

        imgSearch = findViewById(R.id.imgSearch);
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ActivityConversation.class);
                intent.setAction("action_search");
                startActivity(intent);
            }
        });
        slidingTabs = findViewById(R.id.sliding_tabs);
        viewpager = findViewById(R.id.viewpager);

        // A limit of 2 with three pages keeps all three fragments attached while swiping, so the
        // tag lookup in getActiveFragment finds the current page.
        viewpager.setOffscreenPageLimit(2);
    }


    /**
     * The list is preselected with the stored theme. Picking an entry saves its index and calls
     * recreate(), so onCreate runs again and applies the new theme. Cancelling instead reapplies
     * the value saved in selected when the dialog opened.
     */
    public void showDialogChooseTheme() {
        selected = SharePreferencessLoader.getInstance().getKeyTheme();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Theme");
        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AppCustomizer.setSettingsThemeAndLayout(MainActivity.this, selected);


            }
        });
        builder.setSingleChoiceItems(AppCustomizer.choiceList, SharePreferencessLoader.getInstance().getKeyTheme(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharePreferencessLoader.getInstance().saveKeytheme(which);
                recreate();
                dialog.dismiss();

            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }


    public void setUpViewPager() {
        // The menu is hidden first because page 0 (messages) is shown initially and the menu
        // belongs only to pages 1 and 2.
        hideFAB();


        pagerAdapter = new SampleFragmentPagerAdapter(getSupportFragmentManager(), this, listFragment);

        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each tab gets the selected page index. For example, selecting page 2 tints tab 2
                // white and tabs 0 and 1 grey, and because 2 equals TAB_NOTIFICATION the badge is
                // hidden on all three tabs.
                tvHeader.setText(getResources().getString(tabTitles[position]));
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    updateTab(tabLayout.getTabAt(i), position == i, position);
                }

                if (position == 1 || position == 2) {
                    showFAB();
                } else {
                    hideFAB();
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabLayout = findViewById(R.id.sliding_tabs);
        // setupWithViewPager creates one tab per adapter page (three here), and the loop then
        // gives each tab the adapter's icon view.
        tabLayout.setupWithViewPager(viewpager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i); // here it may throw null pointer
            tab.setCustomView(pagerAdapter.getTabView(i));
        }

        // ViewPager does not call onPageSelected for the initial page, so tab 0 and the header are
        // styled by hand here.
        updateTab(tabLayout.getTabAt(0), true, 0);
        tvHeader.setText(getResources().getString(tabTitles[0]));

    }

    public void hideFAB() {
        menuFAB.setVisibility(View.GONE);
    }

    public void showFAB() {
        menuFAB.setVisibility(View.VISIBLE);
    }


    /**
     * getCustomView is reached through reflection with setAccessible. The tab's CustomBragView
     * icon is tinted white when selected and grey (#FF7E7E7E) otherwise, and its badge is hidden
     * whenever the selected page passed in is the notifications index. Any exception, such as a
     * missing method or a null view, is printed and the remaining steps are skipped.
     */
    private void updateTab(TabLayout.Tab tab, boolean isSelected, int position) {
        try {
            Method method = TabLayout.Tab.class.getDeclaredMethod("getCustomView");
            method.setAccessible(true);
            View tabview = (View) method.invoke(tab);
            CustomBragView customBragView = tabview.findViewById(R.id.imgTab);
            ImageView imageView = customBragView.getImgMain();
            if (position == Constance.TAB_NOTIFICATION) {
                customBragView.hideBragView();
            }
            if (isSelected) {

                imageView.setColorFilter(Color.parseColor("#ffffff"));
            } else {

                imageView.setColorFilter(Color.parseColor("#FF7E7E7E"));
            }
            tab.setCustomView(tabview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null count hides the badge, and any other string goes to setCount unchanged (for example
     * "3"). Reflection failures are printed and ignored.
     */
    public void updateCountTab(TabLayout.Tab tab, String data) {
        try {
            Method method = TabLayout.Tab.class.getDeclaredMethod("getCustomView");
            method.setAccessible(true);
            View tabview = (View) method.invoke(tab);

            CustomBragView imageView = tabview.findViewById(R.id.imgTab);

            if (data == null) {
                imageView.hideBragView();
            } else {
                imageView.setCount(data);
            }
            tab.setCustomView(tabview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // The reward-ad service is stopped each time this screen leaves the foreground.
        stopService(new Intent(this, AdsRewardService.class));
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // Finds the current page's fragment by its pager tag. A null result means the back press
        // does nothing.
        Fragment fragment = getActiveFragment(viewpager, viewpager.getCurrentItem());
        if (fragment != null) {
            // Every page fragment must extend either BaseFragment2 or BaseFragment, because the
            // else branch casts to BaseFragment.
            if (fragment instanceof BaseFragment2) {
                if (!((BaseFragment2) fragment).onFragmentBackPressed()) {
                    // When the fragment does not consume the press, the messages page (index 0)
                    // runs the rating prompt, which may finish the activity. Any other page jumps
                    // the pager to page 0, so exiting takes at least one more press.
                    if (fragment instanceof ConversationFragment) {
                        rateAppBackpress();

                    } else {
                        viewpager.setCurrentItem(0);

                    }
                }
            } else {
                if (!((BaseFragment) fragment).onFragmentBackPressed()) {
                    if (fragment instanceof ConversationFragment) {
                        rateAppBackpress();

                    } else {
                        viewpager.setCurrentItem(0);

                    }
                }
            }
        }
    }

    public void rateAppBackpress() {
        // The "check" flag in the "FirtInstall" preferences stays 0 until the user taps Yes. While
        // it is 0, every exit attempt shows the prompt, and once it is 1, back simply finishes.
        final SharedPreferences preferences = getSharedPreferences("FirtInstall", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        int check = preferences.getInt("check", 0);
        if (check == 0) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("Please go to the Play Store and rate your 5 favorite apps");
            // "Later" finishes without saving, so the prompt appears again on the next exit
            // attempt. Dismissing the dialog by back or an outside touch keeps the activity open.
            builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();

                }
            });
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    editor.putInt("check", 1);
                    // commit writes synchronously, so the flag is stored before the store page is
                    // opened. Tapping Yes does not finish the activity.
                    editor.commit();
                    rateMyApplication();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } else {

            finish();
        }
    }

    private void rateMyApplication() {
        // The market: scheme targets the store page for this app's own package name. If no app
        // handles it, the exception is printed and nothing opens.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showHide() {
        Handler handler = new Handler();
        // Plays the show_from_bottom animation on the floating menu after a 300 ms delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                menuFAB.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.show_from_bottom));
            }
        }, 300);

    }

    public BaseFragment getCurrentFragmentInViewpager() {
        BaseFragment page = (BaseFragment) getSupportFragmentManager()
                .findFragmentByTag(
                        "android:switcher:" + R.id.viewpager + ":"
                                + viewpager.getCurrentItem());
        // A fragment is returned only while page 0 is current. On pages 1 and 2 the result is
        // null.
        if (viewpager.getCurrentItem() == 0 && page != null) {
            return page;
        } else {
            return null;
        }
    }


    public Fragment getActiveFragment(ViewPager container, int position) {
        String name = makeFragmentName(container.getId(), position);
        return getSupportFragmentManager().findFragmentByTag(name);
    }

    /**
     * Matches the tag FragmentPagerAdapter gives its fragments, since its item id defaults to the
     * position; the news feed page, for example, is "android:switcher:" plus the viewpager id plus
     * ":1".
     */
    private static String makeFragmentName(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    class MyJavaScriptInterface {

        private Context ctx;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        @JavascriptInterface
        public void showHTML(String html) {
            // Each call from the page script starts a new task that parses the HTML off the main
            // thread and then sets or hides the TAB_NOTIFICATION badge.
            LoadCountNotification loadCountNotification = new LoadCountNotification(new LoadCountNotification.CallBackLoadData() {
                @Override
                public void loadData(String countNotification) {
                    if (countNotification != null) {
                        updateCountTab(tabLayout.getTabAt(Constance.TAB_NOTIFICATION), countNotification);
                        return;
                    } else {
                        updateCountTab(tabLayout.getTabAt(Constance.TAB_NOTIFICATION), null);

                    }
                }
            }, html);
            loadCountNotification.execute();

        }

    }

    public void getParserGetCountNotification() {
        // This WebView is never added to a layout. JavaScript is enabled so the injected call
        // below can run.
        final WebView webview = new WebView(this);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");
        webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // After the notifications page loads, a javascript: URL wraps the html element's
                // innerHTML in <html> tags and passes it to HtmlViewer.showHTML.
                webview.loadUrl("javascript:window.HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
            }
        });
        webview.loadUrl(Constance.LINK_NEW_NOTIFICATIONS);
    }
}
