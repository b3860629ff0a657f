/*
 * Robolectric tests of the screens that MainActivity opens. A click on each icon or button must
 * start ActivityConversation, or UploadPhoto, with a given action and toolbar title. The screen's
 * R.id.framelayoutconversation must then hold the expected BaseFragment subclass, and its WebView
 * must run JavaScript, keep links inside itself and load the right Constance link. Further tests
 * cover the image picker round trip through onShowFileChooser and onActivityResult, back handling
 * through onFragmentBackPressed and the toolbar arrow, and the key hash that CheckLoginActivity
 * logs. Each test starts from a fresh main screen set up by MainActivityTest.start.
 */
package com.ixdarex.forfacebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.ixdarex.forfacebook.fragment.CheckInFragment;
import com.ixdarex.forfacebook.fragment.ConversationFragment;
import com.ixdarex.forfacebook.fragment.SearchFragment;
import com.ixdarex.forfacebook.fragment.UpdateStatusFragment;
import com.ixdarex.forfacebook.fragment.UploadPhotoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityConversationTest {

    /** Clicks a view of the main screen and starts the screen that the click asks for. */
    private ActivityConversation open(int viewId, Class<? extends ActivityConversation> screen, String action, String title) {
        // Uses the same launcher-intent setup as the main screen tests, so the view ids belong to
        // a fully set-up main screen.
        MainActivity main = MainActivityTest.start().get();
        main.findViewById(viewId).performClick();
        // Pops the intent that the click queued. The component check shows which screen opens, and
        // the action check shows which page that screen will build.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(action, intent.getAction());
        // The screen is built from that same intent, so ActivityConversation picks its page from
        // the action just as it would on a device.
        ActivityConversation activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(title, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        return activity;
    }

    private static Fragment page(ActivityConversation activity) {
        // The page is whatever fragment sits in R.id.framelayoutconversation. If it were null, the
        // getClass call in assertPage would throw.
        return activity.getSupportFragmentManager().findFragmentById(R.id.framelayoutconversation);
    }

    private static void assertPage(Fragment page, Class<?> type, String link) {
        assertEquals(type, page.getClass());
        // BaseFragment returns its WebView as the fragment's view, so this cast holds for every
        // page.
        WebView webView = (WebView) page.getView();
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The plain WebViewClient returns false, so the WebView loads the link itself rather than
        // handing it to another app.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://m.facebook.com/x"));
        // The last loadUrl call is the one made in onCreateView with getLink().
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void mainPagesLoadTheirLinks() {
        MainActivity main = MainActivityTest.start().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Index i must match both the order of main.listFragment and the order of the pager's
        // pages.
        String[] links = {Constance.LINK_CONVERSATION, Constance.LINK_NEW_FEEDS, Constance.LINK_NEW_NOTIFICATIONS};
        for (int i = 0; i < links.length; i++) {
            Fragment page = main.getActiveFragment(pager, i);
            assertPage(page, main.listFragment.get(i).getClass(), links[i]);
        }
    }

    @Test
    public void conversationIconOpensMessages() {
        ActivityConversation activity = open(R.id.imgConversation, ActivityConversation.class, "action_conversation", "Messages");
        assertPage(page(activity), ConversationFragment.class, Constance.LINK_CONVERSATION);
    }

    @Test
    public void searchIconOpensSearch() {
        ActivityConversation activity = open(R.id.imgSearch, ActivityConversation.class, "action_search", "Search");
        assertPage(page(activity), SearchFragment.class, Constance.LINK_SEARCH);
    }

    @Test
    public void checkInButtonOpensCheckIn() {
        ActivityConversation activity = open(R.id.checkinFAB, ActivityConversation.class, "action_check_in", "Check In");
        // The Check In and Update Status pages both expect LINK_NEW_FEEDS, because that is what
        // their getLink returns.
        assertPage(page(activity), CheckInFragment.class, Constance.LINK_NEW_FEEDS);
    }

    @Test
    public void statusButtonOpensUpdateStatus() {
        ActivityConversation activity = open(R.id.updateStatus, ActivityConversation.class, "action_update_status", "Update Status");
        assertPage(page(activity), UpdateStatusFragment.class, Constance.LINK_NEW_FEEDS);
    }

    @Test
    public void photoButtonOpensUploadPhotoAndItsPicker() {
        // This button starts the UploadPhoto subclass, but the page still comes from the same
        // action-to-fragment mapping.
        ActivityConversation activity = open(R.id.uploadImage, UploadPhoto.class, "action_upload_image", "Upload Photo");
        assertPage(page(activity), UploadPhotoFragment.class, Constance.LINK_NEW_FEEDS);

        WebView webView = (WebView) page(activity).getView();
        List<Uri[]> received = new ArrayList<>();
        Uri photo = Uri.parse("content://media/external/images/media/1");
        // Two rounds through the picker. The first result carries the photo URI and is sent as
        // RESULT_OK. The second has null data and is sent as RESULT_CANCELED.
        for (Intent result : new Intent[]{new Intent().setData(photo), null}) {
            // received::add acts as the page's ValueCallback and collects one entry per round.
            // Returning true means the fragment has taken the chooser, so the page waits for
            // onReceiveValue.
            assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, received::add, null));
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            // startActivityForResult launched a chooser wrapper, so the ACTION_GET_CONTENT intent
            // is found in its EXTRA_INTENT.
            Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            assertEquals("image/*", pick.getType());
            // The result reaches the fragment's onActivityResult. It hands a URI array or null to
            // the callback, then clears the callback so the next round starts clean.
            shadowOf(activity).receiveResult(picker.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        }
        // Round one delivers a one-element array. The cancelled round delivers null, not an empty
        // array.
        assertArrayEquals(new Uri[]{photo}, received.get(0));
        assertNull(received.get(1));
    }

    @Test
    public void backGoesBackInThePageThenFinishesAndTheArrowFinishes() {
        ActivityConversation activity = open(R.id.imgSearch, ActivityConversation.class, "action_search", "Search");
        ShadowWebView webView = shadowOf((WebView) page(activity).getView());
        // The shadow fakes page history, so back should call goBack and leave the screen open.
        webView.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // With no history left, onFragmentBackPressed returns false and the activity finishes.
        webView.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        ActivityConversation other = open(R.id.imgConversation, ActivityConversation.class, "action_conversation", "Messages");
        Toolbar toolbar = other.findViewById(R.id.toolbar);
        // The toolbar's up arrow is an ImageButton child, and clicking it must finish the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(other.isFinishing());
    }

    @Test
    public void checkLoginLogsTheKeyHashOfTheNamedPackageOnly() throws Exception {
        // When no package with the checked name is installed, nothing is logged under the KeyHash:
        // tag.
        Robolectric.buildActivity(CheckLoginActivity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("KeyHash:").isEmpty());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.quickface.swipeforfacebook";
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        // Installing a package under that name with known signature bytes makes the next setup log
        // their hash.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Robolectric.buildActivity(CheckLoginActivity.class).setup();
        // Expected value: the SHA digest of the signature bytes in Base64.DEFAULT form, which ends
        // with a newline.
        String hash = Base64.encodeToString(MessageDigest.getInstance("SHA").digest(new byte[]{1, 2, 3}), Base64.DEFAULT);
        assertEquals(hash, ShadowLog.getLogsForTag("KeyHash:").get(0).msg);
    }
}
