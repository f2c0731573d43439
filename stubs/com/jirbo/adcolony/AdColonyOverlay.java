// Stand-in for the video-ad network's overlay ad activity: it plays the ad on screen to its end.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Bundle;

import unnamed.AppRuntime;

/**
 * There is no video to play here: the ad counts as watched to its end as soon as it is on screen.
 */
public class AdColonyOverlay extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppRuntime.endShow(false);
        finish();
    }
}
