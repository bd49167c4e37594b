// Stand-in for Facebook Audience Network's Ad type (ad service, not rebuilt; no ad server is reachable here).
package com.facebook.ads;

public interface Ad {
}
