/*
 * Runs the start menu, with Start, Tutorial and More Apps buttons and a confirmation dialog on
 * back press. It keeps two pairs of interstitials, one for start and one for exit. onCreate loads
 * the Facebook ad of each pair, and each pair builds its AdMob ad only when the Facebook onError
 * fires. When an ad is shown, navigation waits for its dismiss or close callback, which opens
 * MainActivity for start or BackScreen for exit. When no ad is ready, navigation happens at once,
 * and an exception along the way takes that same direct path.
 */
package control.remote.led.rgb.colors.control;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import control.remote.led.rgb.colors.control.tutorial.TutorialOneActivity;

import mehdi.sakout.fancybuttons.FancyButton;

public class MainMenuActivity extends AppCompatActivity {
    /**
     * The start pair: dismissing or closing either ad opens MainActivity and finishes this screen.
     */
    private com.facebook.ads.InterstitialAd facebookStartAd;
    private com.google.android.gms.ads.InterstitialAd adMobStartAd;
    /**
     * The exit pair: dismissing or closing either ad opens BackScreen as a fresh task and finishes
     * this screen.
     */
    private com.facebook.ads.InterstitialAd facebookExitAd;
    private InterstitialAd adMobExitAd;

    /**
     * Start and Tutorial leave this screen, while More Apps opens the store and keeps this screen
     * open.
     */
    private void setupButtons() {
        FancyButton btnStart = (FancyButton) findViewById(R.id.btnmainmenustart);
        FancyButton btnTutorial = (FancyButton) findViewById(R.id.btnmainmenututorial);
        FancyButton btnMoreApps = (FancyButton) findViewById(R.id.btnmainmenumoreapps);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show an interstitial if one is ready; its close callback opens MainActivity
                try {
                    Intent intent;
                    // If the Facebook ad is shown, no navigation happens here. finish is skipped,
                    // and onInterstitialDismissed handles it.
                    if (facebookStartAd.isAdLoaded()) {
                        facebookStartAd.show();
                    } else {
                        if (adMobStartAd == null) {
                            intent = new Intent(getBaseContext(), MainActivity.class);
                            startActivity(intent);
                        } else {
                            if (adMobStartAd.isLoaded()) {
                                adMobStartAd.show();
                                // Returning skips the finish below, so this screen stays open
                                // under the ad until onAdClosed navigates.
                                return;
                            } else {
                                intent = new Intent(getBaseContext(), MainActivity.class);
                                startActivity(intent);
                            }
                        }

                        // Reached only on the two no-ad paths, right after MainActivity was
                        // started directly.
                        finish();
                    }
                } catch (Exception e) {
                    // Any exception in the ad checks falls back to starting MainActivity directly
                    // and finishing.
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        btnTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), TutorialOneActivity.class);
                startActivity(intent);
                finish();
            }
        });

        btnMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Searches the market scheme by the publisher id in the devid resource. If no
                    // app handles it, the https developer page opens instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getResources().getString(R.string.devid)));
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/dev?id=" + getResources().getString(R.string.devid)));
                    startActivity(intent);
                }
            }
        });
    }

    private void initFacebookStartAd() {
        facebookStartAd = new com.facebook.ads.InterstitialAd(this, AppConfig.getInstance().facebookAdId2);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        facebookStartAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Each error builds a new AdMob start ad. Its onAdFailedToLoad does nothing, so a
                // failed AdMob load leaves isLoaded false and Start navigates directly.
                initAdMobStartAd();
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

        facebookStartAd.loadAd();
    }

    private void initAdMobStartAd() {
        adMobStartAd = new InterstitialAd(this);
        adMobStartAd.setAdUnitId(AppConfig.getInstance().admobUnitId2);

        adMobStartAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Loading starts right away. Until it finishes, isLoaded is false and Start skips the
        // AdMob ad.
        loadAdMobStartRequest();
    }

    private void loadAdMobStartRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();

        adMobStartAd.loadAd(adRequest);
    }

    /**
     * Both exit ads end the same way: BackScreen is started with FLAG_ACTIVITY_NEW_TASK and
     * FLAG_ACTIVITY_CLEAR_TASK and this screen is finished.
     */
    private void initFacebookExitAd() {
        facebookExitAd = new com.facebook.ads.InterstitialAd(this, AppConfig.getInstance().facebookAdId7);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        facebookExitAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(MainMenuActivity.this, BackScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Each error builds a new AdMob exit ad, replacing any earlier one.
                initAdMobExitAd();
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

        facebookExitAd.loadAd();
    }

    private void initAdMobExitAd() {
        adMobExitAd = new InterstitialAd(this);
        adMobExitAd.setAdUnitId(AppConfig.getInstance().admobUnitId7);

        adMobExitAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                Intent intent = new Intent(MainMenuActivity.this, BackScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        // Loading starts right away. Until it finishes, the exit path skips the AdMob ad.
        loadAdMobExitRequest();
    }

    private void loadAdMobExitRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();

        adMobExitAd.loadAd(adRequest);
    }

    /**
     * Asks for confirmation on every back press. The dialog can't be cancelled, and the No button
     * does nothing, so the user stays on this screen.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alert = new AlertDialog.Builder(
                MainMenuActivity.this);
        alert.setTitle(getResources().getString(R.string.exitdialog));
        alert.setCancelable(false).setPositiveButton(getResources().getString(R.string.exitdialogyes),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which)
                    {
                        // Show an interstitial if one is ready; its close callback opens BackScreen
                        try {
                            // The same three-way choice as Start. A shown Facebook ad waits for
                            // onInterstitialDismissed, and a loaded AdMob ad is shown and returns.
                            // Otherwise BackScreen starts at once and this screen finishes.
                            if (facebookExitAd.isAdLoaded()) {
                                facebookExitAd.show();
                            } else {
                                if (adMobExitAd == null) {
                                    Intent intent = new Intent(MainMenuActivity.this, BackScreen.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                } else {
                                    if (adMobExitAd.isLoaded()) {
                                        adMobExitAd.show();
                                        return;
                                    } else {
                                        Intent intent = new Intent(MainMenuActivity.this, BackScreen.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                }
                                // Reached only when BackScreen was started directly, not when an
                                // ad is waiting to be closed.
                                finish();
                            }
                        } catch (Exception e) {
                            Intent intent = new Intent(MainMenuActivity.this, BackScreen.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                })

                .setNegativeButton(getResources().getString(R.string.exitdialogno),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which)
                            {
                            }
                        });

        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main_menu);

        // Both Facebook loads start here, exit ad first, so either may be ready by the first back
        // press or Start press.
        initFacebookExitAd();
        initFacebookStartAd();
        setupButtons();
    }

    @Override
    protected void onDestroy() {
        // Destroys the Facebook start ad when it exists, before the activity is torn down.
        if (facebookStartAd != null) {
            facebookStartAd.destroy();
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
