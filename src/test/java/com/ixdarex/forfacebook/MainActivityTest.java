/*
 * Robolectric tests of the main screen. The screen has three tabs over a ViewPager, and page
 * changes set the header title, the tab tints and the menu button. A notification badge is fed
 * from the notifications page's HTML. A theme dialog stores the chosen key and reapplies it. Back
 * moves through WebView history, then to page zero, then to a rate prompt. The RecordingWebView
 * shadow, installed by @Config, records every WebView that loads a URL. start clears that record
 * and launches with the launcher intent, and ActivityConversationTest reuses start as well.
 */
package com.ixdarex.forfacebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.flower.daisy.flyservice.AdsRewardService;
import com.ixdarex.forfacebook.utils.ReadHTML;
import com.ixdarex.forfacebook.utils.SharePreferencessLoader;
import com.ixdarex.forfacebook.widget.CustomBragView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.RecordingWebView.class)
public class MainActivityTest {

    /** Keeps each WebView that loads a page, so that the off-screen one can be found. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * The list is static and lives across tests, so start must clear it before each launch.
         */
        static final List<WebView> loaded = new ArrayList<>();
        @RealObject WebView realWebView;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Calling super keeps the last loaded URL in ShadowWebView, which the tests read back.
            super.loadUrl(url);
            loaded.add(realWebView);
        }
    }

    static ActivityController<MainActivity> start() {
        RecordingWebView.loaded.clear();
        // The manifest's launcher intent gives MainActivity the same action and categories it gets
        // from a real launch.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixdarex.forfacebook");
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    static String header(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvHeader)).getText().toString();
    }

    static CustomBragView tab(MainActivity activity, int position) {
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        // Each tab's custom view holds a CustomBragView with id R.id.imgTab.
        return tabs.getTabAt(position).getCustomView().findViewById(R.id.imgTab);
    }

    static boolean badgeShows(CustomBragView view, String count) {
        // Child 1 is the badge TextView, because CustomBragView adds the icon first.
        TextView badge = (TextView) view.getChildAt(1);
        return badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals(count);
    }

    @Test
    public void startShowsThreePagesWithTheMessagesTitle() {
        MainActivity activity = start().get();
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabCount());
        assertEquals("Messages", header(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.menuFAB).getVisibility());
        // With no saved key the theme is THEME_LIGHT, and the header must carry that theme's
        // color.
        assertEquals(0xFF3B5998, ((ColorDrawable) activity.findViewById(R.id.llHeader).getBackground()).getColor());
        // Setting up the main screen must also start AdsRewardService.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AdsRewardService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void switchingPageRetitlesRetintsAndTogglesTheMenu() {
        MainActivity activity = start().get();
        ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        assertEquals("News Feed", header(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menuFAB).getVisibility());
        // The selected tab's icon is tinted white and each other icon gray, both with SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), tab(activity, 1).getImgMain().getColorFilter());
        assertEquals(new PorterDuffColorFilter(0xFF7E7E7E, PorterDuff.Mode.SRC_ATOP), tab(activity, 0).getImgMain().getColorFilter());

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Moving the pager directly, not through a tab, must retitle the header and hide the menu
        // in the same way.
        assertEquals("Messages", header(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.menuFAB).getVisibility());
    }

    @Test
    public void notificationPageHtmlSetsAndClearsTheBadge() {
        MainActivity activity = start().get();
        // Counts the WebViews that loaded during setup. The next one recorded is the off-screen
        // notifications page.
        int pages = RecordingWebView.loaded.size();
        // Idling the main looper for one second lets the posted off-screen load run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView offscreen = RecordingWebView.loaded.get(pages);
        ShadowWebView shadow = shadowOf(offscreen);
        assertEquals(Constance.LINK_NEW_NOTIFICATIONS, shadow.getLastLoadedUrl());
        // Calling onPageFinished by hand makes the client load JavaScript that passes the page's
        // HTML to the HtmlViewer interface.
        shadow.getWebViewClient().onPageFinished(offscreen, Constance.LINK_NEW_NOTIFICATIONS);
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:window.HtmlViewer.showHTML("));

        // Calling showHTML directly on the registered object skips the JavaScript bridge.
        MainActivity.MyJavaScriptInterface viewer = (MainActivity.MyJavaScriptInterface) shadow.getJavascriptInterface("HtmlViewer");
        // AsyncTask work runs on the calling thread, so only the main-looper idle is needed before
        // the result shows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A jewel count of 7 comes back from ReadHTML.getNotification as "7", which must show the
        // badge on tab 2.
        viewer.showHTML("<html><div id=\"notifications_jewel\"><span data-sigil=\"count\">7</span></div></html>");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(badgeShows(tab(activity, 2), "7"));

        // A jewel with no count makes getNotification return null, which must hide the badge.
        viewer.showHTML("<html><div id=\"notifications_jewel\"></div></html>");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tab(activity, 2).getChildAt(1).getVisibility());
    }

    @Test
    public void choosingAThemeStoresItAndRecreatesWithIt() {
        ActivityController<MainActivity> controller = start();
        controller.get().findViewById(R.id.imgOverFlow).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Choose Theme", title.getText().toString());
        // The dialog items follow AppCustomizer.choiceList, so each TypeTheme key is also its
        // item's position.
        assertEquals("Dark", list.getAdapter().getItem(Constance.TypeTheme.THEME_DARK));
        // The stored key, THEME_LIGHT by default, is the checked item.
        assertEquals(Constance.TypeTheme.THEME_LIGHT, list.getCheckedItemPosition());

        // Clicking Dark must save the key, and after idling the header must carry the dark color
        // 0xFF212121.
        list.performItemClick(null, Constance.TypeTheme.THEME_DARK, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Constance.TypeTheme.THEME_DARK, SharePreferencessLoader.getInstance().getKeyTheme());
        View header = controller.get().findViewById(R.id.llHeader);
        assertEquals(0xFF212121, ((ColorDrawable) header.getBackground()).getColor());

        // Opening the dialog and cancelling it must leave the stored theme in place: colorPrimary
        // still resolves to the dark color.
        controller.get().findViewById(R.id.imgOverFlow).performClick();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        TypedValue primary = new TypedValue();
        controller.get().getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(0xFF212121, primary.data);
    }

    @Test
    public void backUsesHistoryThenPageZeroThenTheRatePrompt() {
        MainActivity activity = start().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // History is faked on page 0's WebView, so back calls goBack and shows no dialog.
        WebView messages = (WebView) activity.getActiveFragment(pager, 0).getView();
        shadowOf(messages).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(messages).getGoBackInvocations());
        assertNull(ShadowDialog.getLatestDialog());

        // On page 1, back returns to page 0 instead of prompting.
        pager.setCurrentItem(1);
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());

        // With no history on page 0, back shows the rate prompt.
        shadowOf(messages).setCanGoBack(false);
        activity.onBackPressed();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button stores 1 under check in FirtInstall and opens this package's store
        // page, without finishing the activity.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSharedPreferences("FirtInstall", 0).getInt("check", 0));
        assertEquals("market://details?id=com.ixdarex.forfacebook",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        assertFalse(activity.isFinishing());
        // Once check is 1, back finishes the activity with no prompt.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterOnTheRatePromptFinishes() {
        MainActivity activity = start().get();
        // On page 0 with no history this back shows the prompt, and its neutral button must finish
        // the activity.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readHtmlFindsOnlyANonZeroCountInTheJewel() {
        String jewel = "<div id=\"notifications_jewel\"><span data-sigil=\"count\">%s</span></div>";
        // Traces: "12" is returned as is, "0" and "" give null, and a count outside
        // notifications_jewel is ignored.
        assertEquals("12", ReadHTML.getNotification(String.format(jewel, "12")));
        assertNull(ReadHTML.getNotification(String.format(jewel, "0")));
        assertNull(ReadHTML.getNotification(String.format(jewel, "")));
        assertNull(ReadHTML.getNotification("<span data-sigil=\"count\">3</span>"));
    }
}
