// Stand-in for Facebook's AppEventsLogger (ad service, not rebuilt): no events are sent.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp(Application application) {
    }
}
