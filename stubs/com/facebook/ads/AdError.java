// Stand-in for Facebook Audience Network's AdError (ad service, not rebuilt): the error a failed load reports.
package com.facebook.ads;

public class AdError {
}
