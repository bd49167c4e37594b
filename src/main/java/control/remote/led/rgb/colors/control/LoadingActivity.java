/*
 * Runs a scripted three-step loading screen on one NiceProgressBar, then shows an interstitial ad
 * if one is ready and reveals an OK button that opens MainActivity. onCreate starts loading a
 * Facebook interstitial and then the first step. Each step's onFinish ticks its checkbox and
 * starts the next, so drivers (10 s), connecting (20 s) and apply-config (10 s) run back to back,
 * about 40 s in all. A Facebook load error starts an AdMob interstitial instead. The final step
 * shows whichever ad has loaded; that ad's dismissal callback, or the final step itself when no ad
 * is ready, does the same reveal.
 */
package control.remote.led.rgb.colors.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sdsmdg.tastytoast.TastyToast;
import com.ralvalor.progressbarlibrary.NiceProgressBar;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.droidsonroids.gif.GifTextView;

public class LoadingActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Stays null unless the Facebook ad reports an error, since only loadAdMobInterstitial creates
     * it; the final step checks for that null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created in onCreate and destroyed in onDestroy.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitialAd;

    private void loadFacebookInterstitial() {
        this.facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, AppConfig.getInstance().facebookAdId3);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        // Only onInterstitialDismissed and onError act; the other callbacks are empty.
        this.facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Performs the same reveal as the final step's no-ad branch: tick the third
                // checkbox, hide the bar, show the GIF and the OK button, then give the button its
                // click handler.
                NiceProgressBar bar1 = (NiceProgressBar) LoadingActivity.this.findViewById(R.id.progressbar1);
                CheckBox chk3 = (CheckBox) LoadingActivity.this.findViewById(R.id.checkBoxLoadAppliConfig);
                GifTextView loadGif = (GifTextView) LoadingActivity.this.findViewById(R.id.loadGif);
                FancyButton btnOk = (FancyButton) LoadingActivity.this.findViewById(R.id.btnloadok);
                TastyToast.makeText(LoadingActivity.this.getApplicationContext(), LoadingActivity.this.getResources().getString(R.string.loadapplyconfigok), 1, 1).show();
                chk3.setChecked(true);
                bar1.setVisibility(View.INVISIBLE);
                loadGif.setVisibility(View.VISIBLE);
                btnOk.setVisibility(View.VISIBLE);
                LoadingActivity.this.bindOkButton();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // A Facebook failure switches to AdMob, creating interstitialAd for the final step
                // to check.
                LoadingActivity.this.loadAdMobInterstitial();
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
        this.facebookInterstitialAd.loadAd();
    }

    private void loadAdMobInterstitial() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(AppConfig.getInstance().admobUnitId3);
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Same reveal as the Facebook dismissal callback, so whichever ad was shown ends
                // on the OK button.
                NiceProgressBar bar1 = (NiceProgressBar) LoadingActivity.this.findViewById(R.id.progressbar1);
                CheckBox chk3 = (CheckBox) LoadingActivity.this.findViewById(R.id.checkBoxLoadAppliConfig);
                GifTextView loadGif = (GifTextView) LoadingActivity.this.findViewById(R.id.loadGif);
                FancyButton btnOk = (FancyButton) LoadingActivity.this.findViewById(R.id.btnloadok);
                TastyToast.makeText(LoadingActivity.this.getApplicationContext(), LoadingActivity.this.getResources().getString(R.string.loadapplyconfigok), 1, 1).show();
                chk3.setChecked(true);
                bar1.setVisibility(View.INVISIBLE);
                loadGif.setVisibility(View.VISIBLE);
                btnOk.setVisibility(View.VISIBLE);
                LoadingActivity.this.bindOkButton();
            }

            // A failed AdMob load does nothing here; isLoaded then stays false and the final step
            // reveals the button without an ad.
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        requestAdMobAd();
    }

    private void requestAdMobAd() {
        // Loads with a default AdRequest; the ad is shown only from the final step's onFinish.
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Configures the shared bar for step one and starts it; setProgress(100) with duration 10000
     * fills the ring over 10 s.
     */
    public void startDriversStep() {
        NiceProgressBar bar1 = (NiceProgressBar) findViewById(R.id.progressbar1);
        final CheckBox chk1 = (CheckBox) findViewById(R.id.checkBoxLoadDrivers);
        // Each setter returns the bar, so the chain ends with start(); setListener comes before it
        // so this step's own callbacks are the ones that fire.
        bar1.setProgress(100.0f).setShowPercentSign(true).setDuration(10000).setTextColor(getResources().getColor(R.color.black)).setTrackColor(getResources().getColor(R.color.cornflowerblue)).setProgressColor(getResources().getColor(R.color.darkseagreen))
                .setListener(new NiceProgressBar.ProgressListener() {
                    @Override
                    public void onStart() {
                        TastyToast.makeText(LoadingActivity.this.getApplicationContext(), LoadingActivity.this.getResources().getString(R.string.loaddrivers), 1, 1).show();
                    }

                    @Override
                    public void onFinish() {
                        chk1.setChecked(true);
                        // Starting the next step from onFinish restarts the same bar's animation
                        // and replaces this listener with the next step's.
                        LoadingActivity.this.startConnectingStep();
                    }
                })
                .start();
    }

    public void startConnectingStep() {
        NiceProgressBar bar1 = (NiceProgressBar) findViewById(R.id.progressbar1);
        final CheckBox chk2 = (CheckBox) findViewById(R.id.checkBoxLoadConnecting);
        // Same pattern as step one but over 20000 ms, that is 20 s.
        bar1.setProgress(100.0f).setShowPercentSign(true).setDuration(20000).setTextColor(getResources().getColor(R.color.black)).setTrackColor(getResources().getColor(R.color.yellow)).setProgressColor(getResources().getColor(R.color.greenyellow))
                .setListener(new NiceProgressBar.ProgressListener() {
                    @Override
                    public void onStart() {
                        TastyToast.makeText(LoadingActivity.this.getApplicationContext(), LoadingActivity.this.getResources().getString(R.string.loadconecting), 1, 1).show();
                    }

                    @Override
                    public void onFinish() {
                        chk2.setChecked(true);
                        LoadingActivity.this.startApplyConfigStep();
                    }
                })
                .start();
    }

    /**
     * Last step; its views are final because the anonymous listener reads them when the animation
     * ends.
     */
    public void startApplyConfigStep() {
        final NiceProgressBar bar1 = (NiceProgressBar) findViewById(R.id.progressbar1);
        final CheckBox chk3 = (CheckBox) findViewById(R.id.checkBoxLoadAppliConfig);
        final GifTextView loadGif = (GifTextView) findViewById(R.id.loadGif);
        final FancyButton btnOk = (FancyButton) findViewById(R.id.btnloadok);
        bar1.setProgress(100.0f).setShowPercentSign(true).setDuration(10000).setTextColor(getResources().getColor(R.color.red)).setTrackColor(getResources().getColor(R.color.blanchedalmond)).setProgressColor(getResources().getColor(R.color.green))
                .setListener(new NiceProgressBar.ProgressListener() {
                    @Override
                    public void onStart() {
                        TastyToast.makeText(LoadingActivity.this.getApplicationContext(), LoadingActivity.this.getResources().getString(R.string.loadapplyconfig), 1, 1).show();
                    }

                    @Override
                    public void onFinish() {
                        try {
                            // Facebook is tried first, and the return skips bindOkButton because
                            // the dismissal callback reveals and binds the button. A null
                            // facebookInterstitialAd throws here, and the catch still does the
                            // reveal.
                            if (LoadingActivity.this.facebookInterstitialAd.isAdLoaded()) {
                                LoadingActivity.this.facebookInterstitialAd.show();
                                return;
                            }
                            // interstitialAd is null when no Facebook error has arrived yet, so
                            // there is no AdMob ad to try.
                            if (LoadingActivity.this.interstitialAd == null) {
                                TastyToast.makeText(LoadingActivity.this.getApplicationContext(), LoadingActivity.this.getResources().getString(R.string.loadapplyconfigok), 1, 1).show();
                                chk3.setChecked(true);
                                bar1.setVisibility(View.INVISIBLE);
                                loadGif.setVisibility(View.VISIBLE);
                                btnOk.setVisibility(View.VISIBLE);
                            } else if (LoadingActivity.this.interstitialAd.isLoaded()) {
                                // A loaded AdMob ad is shown, and the reveal is left to
                                // onAdClosed.
                                LoadingActivity.this.interstitialAd.show();
                                return;
                            } else {
                                // Not loaded yet: reveal without an ad.
                                TastyToast.makeText(LoadingActivity.this.getApplicationContext(), LoadingActivity.this.getResources().getString(R.string.loadapplyconfigok), 1, 1).show();
                                chk3.setChecked(true);
                                bar1.setVisibility(View.INVISIBLE);
                                loadGif.setVisibility(View.VISIBLE);
                                btnOk.setVisibility(View.VISIBLE);
                            }
                            // Reached from either no-ad branch, so the OK button gets its click
                            // handler right after it becomes visible.
                            LoadingActivity.this.bindOkButton();
                        } catch (Exception e) {
                            // Any exception, such as the null ad case, falls back to the same
                            // reveal so the screen still ends on the OK button.
                            TastyToast.makeText(LoadingActivity.this.getApplicationContext(), LoadingActivity.this.getResources().getString(R.string.loadapplyconfigok), 1, 1).show();
                            chk3.setChecked(true);
                            bar1.setVisibility(View.INVISIBLE);
                            loadGif.setVisibility(View.VISIBLE);
                            btnOk.setVisibility(View.VISIBLE);
                            LoadingActivity.this.bindOkButton();
                        }
                    }
                })
                .start();
    }

    /**
     * Until this runs the OK button has no click handler from this class; it is called only after
     * the button is made visible.
     */
    public void bindOkButton() {
        ((FancyButton) findViewById(R.id.btnloadok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity and finishes this screen so back does not return to it.
                Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                LoadingActivity.this.startActivity(intent);
                LoadingActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back leaves mid-sequence: it skips the remaining steps and the ad, restarting
        // MainActivity as a new, cleared task.
        TastyToast.makeText(getApplicationContext(), getResources().getString(R.string.loaddriversbackpresset), 1, 3).show();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // Same new-task and clear-task flags as in BackScreen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_loading);
        // The Facebook load starts before the first step, so it has the full 40 s of steps to
        // complete before the final check.
        loadFacebookInterstitial();
        startDriversStep();
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook ad object when the screen is destroyed.
        if (this.facebookInterstitialAd != null) {
            this.facebookInterstitialAd.destroy();
        }
        super.onDestroy();
    }
}
