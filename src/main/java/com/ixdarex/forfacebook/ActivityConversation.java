/*
 * Hosts one secondary screen chosen by the launching intent's action. onCreate applies the stored
 * theme, builds the toolbar and passes the intent to doSomethingWithIntent, which sets the toolbar
 * title and swaps the matching fragment into the single container. Each replaceFragment method
 * commits a replace into that same container, so only one of these fragments is shown at a time.
 * Back presses go first to that fragment, and the activity closes only when the fragment declines
 * them.
 */
package com.ixdarex.forfacebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;

import com.ixdarex.forfacebook.fragment.BaseFragment;
import com.ixdarex.forfacebook.fragment.CheckInFragment;
import com.ixdarex.forfacebook.fragment.ConversationFragment;
import com.ixdarex.forfacebook.fragment.SearchFragment;
import com.ixdarex.forfacebook.fragment.UpdateStatusFragment;
import com.ixdarex.forfacebook.fragment.UploadPhotoFragment;
import com.ixdarex.forfacebook.utils.AppCustomizer;
import com.ixdarex.forfacebook.utils.SharePreferencessLoader;

public class ActivityConversation extends FragmentActivity {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content view is set, so this runs ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The saved theme is applied before setContentView inflates the layout below.
        AppCustomizer.setSettingsThemeAndLayout(this, SharePreferencessLoader.getInstance().getKeyTheme());
        setContentView(R.layout.activity_activity_conversation);
        // toolbar is assigned here, before doSomethingWithIntent runs, because that method writes
        // the title into it.
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        // The navigation arrow closes the screen outright without asking the current fragment,
        // unlike onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityConversation.this.finish();
            }
        });
        Intent intent = getIntent();
        doSomethingWithIntent(intent);

    }

    /**
     * The action strings match those MainActivity puts on its intents; for example,
     * "action_search" gives the title "Search" and a new SearchFragment. A null action, or one
     * matching none of the five, leaves the container empty and the toolbar untitled. Only a null
     * intent closes the activity.
     */
    public void doSomethingWithIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("action_conversation")) {
                    toolbar.setTitle("Messages");
                    replaceFragmentConversation();
                } else if (action.equals("action_search")) {
                    toolbar.setTitle("Search");
                    replaceFragmentSearch();
                } else if (action.equals("action_check_in")) {
                    toolbar.setTitle("Check In");
                    replaceFragmentCheckIn();
                } else if (action.equals("action_update_status")) {
                    toolbar.setTitle("Update Status");
                    replaceFragmentUpdateStatus();
                } else if (action.equals("action_upload_image")) {
                    toolbar.setTitle("Upload Photo");
                    replaceFragmentUploadPhoto();
                }
            }
        }else {
            finish();
        }


    }


    /**
     * replace removes whatever fragment is in framelayoutconversation and adds a fresh instance.
     * commit schedules the change on the main thread rather than applying it immediately.
     */
    public void replaceFragmentCheckIn() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.framelayoutconversation, new CheckInFragment());
        fragmentTransaction.commit();
    }

    public void replaceFragmentUpdateStatus() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.framelayoutconversation, new UpdateStatusFragment());
        fragmentTransaction.commit();
    }

    public void replaceFragmentSearch() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.framelayoutconversation, new SearchFragment());
        fragmentTransaction.commit();
    }


    public void replaceFragmentConversation() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.framelayoutconversation, new ConversationFragment());
        fragmentTransaction.commit();
    }

    public void replaceFragmentUploadPhoto() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.framelayoutconversation, new UploadPhotoFragment());
        fragmentTransaction.commit();
    }


    @Override
    public void onBackPressed() {
        {
            // The container's fragment is cast to BaseFragment, so every fragment placed here must
            // extend it.
            BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.framelayoutconversation);
            if (fragment != null) {
                // A false result closes the activity, and a true result leaves it open. If the
                // container holds no fragment, the press is ignored and the activity stays open.
                if (!fragment.onFragmentBackPressed()) {
                    finish();
                }
            }
        }

    }

}
