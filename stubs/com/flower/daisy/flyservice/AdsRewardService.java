// Stand-in for the ad SDK's reward service: it runs and does nothing, so no ad is shown.
package com.flower.daisy.flyservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AdsRewardService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
