/*
 * Shows the check-login layout and, for one fixed package name, computes a SHA digest of each
 * signing certificate and writes it Base64-encoded to the debug log under the tag "KeyHash:".
 */
package com.ixdarex.forfacebook;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

public class CheckLoginActivity extends FragmentActivity {

    static final List<String> FB_PERMISSIONS = Arrays.asList("public_profile","user_friends");

    private Button loginFacebook;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_login);

        try {
            // GET_SIGNATURES fills info.signatures with that package's signing certificates. If
            // the package is not installed, NameNotFoundException is caught below and nothing is
            // logged.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.quickface.swipeforfacebook",
                    PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures)
            {

                // A new digest instance is made for each signature, so each logged hash covers
                // exactly one certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        }
        catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e)
        {

        }
    }

    private void checkLoggedInState() {
    }


}
