/*
 * Sets up the shared-preferences singleton with the application context at process start, before
 * any activity's onCreate reads the theme from it.
 */
package com.ixdarex.forfacebook;

import com.ixdarex.forfacebook.utils.SharePreferencessLoader;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        createShare();

    }


    public void createShare() {
        SharePreferencessLoader.getInstance().setUpContext(this).build();
    }
}
