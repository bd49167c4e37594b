/*
 * Runs the launch splash: it initializes the AdMob and Facebook SDKs, resets two stored counters,
 * starts loading an AdMob interstitial and plays a two-stage spin animation. When the spin ends it
 * shows whichever interstitial has loaded, AdMob first and Facebook second, and that ad's close
 * callback opens MainMenuActivity. With no ad ready, it opens MainMenuActivity at once. The
 * Facebook interstitial is created only after AdMob reports a load failure, so the two ads load
 * one after the other, not together.
 */
package control.remote.led.rgb.colors.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class SplashActivity extends android.support.v7.app.AppCompatActivity {

    private InterstitialAd adMobInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private SettingsStore settings;

    /**
     * Creates the AdMob interstitial with the configured unit id and starts loading it. Its
     * listener opens the menu after the ad closes and starts the Facebook fallback when loading
     * fails.
     */
    private void setupAdMobInterstitial() {
        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(AppConfig.getInstance().admobInterstitialId);
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(getBaseContext(), MainMenuActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // fall back to the Facebook interstitial
                setupFacebookInterstitial();
            }
        });
        loadAdMobRequest();
    }

    private void loadAdMobRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
    }

    /**
     * Builds and loads the Facebook interstitial. Only onInterstitialDismissed acts, by moving on
     * to the menu. The other callbacks, errors included, do nothing, so a failed Facebook load
     * just leaves isAdLoaded() false for the check at the end of the animation.
     */
    private void setupFacebookInterstitial() {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, AppConfig.getInstance().facebookInterstitialId);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(getBaseContext(), MainMenuActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        facebookInterstitial.loadAd();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_splash);


        final ImageView imageView = (ImageView) findViewById(R.id.imageView);

        // The SDK is initialized before setupAdMobInterstitial() builds the first ad request.
        MobileAds.initialize(this, AppConfig.getInstance().admobAppId);

        AppEventsLogger.activateApp(getApplication());

        setupAdMobInterstitial();

        settings = new SettingsStore(getApplicationContext());
        // Each launch writes clickcount 0 and changeremote 1, so values stored in an earlier
        // session are overwritten.
        settings.putInt("clickcount", 0);
        settings.putInt("changeremote", 1);

        final Animation rotate = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate);
        final Animation antirotate = AnimationUtils.loadAnimation(getBaseContext(), R.anim.antirotate);
        final Animation fadeOut = AnimationUtils.loadAnimation(getBaseContext(), R.anim.abc_fade_out);
        //start antirotate
        imageView.startAnimation(antirotate);
        antirotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.startAnimation(rotate);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.startAnimation(fadeOut);
                Intent intent;

                // Each spin ends in one of two ways: show an ad and return, leaving finish() to
                // the ad's close callback, or open the menu and finish now.
                try {
                        if (adMobInterstitial == null) {
                            intent = new Intent(getBaseContext(), MainMenuActivity.class);
                            startActivity(intent);
                        } else if (adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                            return;
                        } else if (facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                            return;
                        } else {
                            intent = new Intent(getBaseContext(), MainMenuActivity.class);
                            startActivity(intent);
                        }

                        finish();
                } catch (final Exception e) {
                        intent = new Intent(getBaseContext(), MainMenuActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // facebookInterstitial is null unless the AdMob fallback ran, hence the check before
        // destroy().
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
