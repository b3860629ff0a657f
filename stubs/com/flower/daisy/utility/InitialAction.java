// Stand-in for the ad SDK's start call: it only starts the AdsRewardService stand-in and shows no ad.
package com.flower.daisy.utility;

import android.content.Context;
import android.content.Intent;

import com.flower.daisy.flyservice.AdsRewardService;

public class InitialAction {
    public static void startAppNow(Context context) {
        context.startService(new Intent(context, AdsRewardService.class));
    }
}
