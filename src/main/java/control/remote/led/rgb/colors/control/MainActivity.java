/*
 * Runs the remote-control screen. It shows one of three remote images picked by the stored
 * "changeremote" value, beeps and vibrates on each press of the remote button, and sends the
 * position passed to a(View, int) to settings, remote cycling, store, tutorial, info or share
 * actions. onCreate sets things up in a fixed order: the vibrator and fragment manager, then the
 * menu dialog built from seven e entries with this activity registered on it, then the Facebook
 * interstitial, the buttons and the remote image. A SettingsStore holds the remote number and a
 * press counter that brings up a reminder dialog at five. If the Facebook interstitial reports an
 * error, an AdMob interstitial is built as the fallback, and both reload after being closed.
 */
package control.remote.led.rgb.colors.control;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.b.a.a.e;
import com.b.a.a.f;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import control.remote.led.rgb.colors.control.tutorial.TutorialOneActivity;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Implements com.b.a.a.a.c through the a(View, int) override below, and onCreate passes this
 * activity to menuDialog.a.
 */
public class MainActivity extends AppCompatActivity implements com.b.a.a.a.c {
    /**
     * Built once in initMenuDialog. The options button, the change-remote button, the alert's
     * Settings button and the action bar item all show it, each behind the same tag lookup.
     */
    private com.b.a.a.b menuDialog;
    private FragmentManager fragmentManager;
    /**
     * Stays null until the Facebook interstitial reports an error. The cycling code checks for
     * null before using it.
     */
    private InterstitialAd adMobInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * Fetched in onCreate before setupRemoteButton runs, so the press listener always finds it
     * set.
     */
    Vibrator vibrator;
    AlertDialog alertDialog;

    private static final String FRAGMENT_TAG = "ContextMenuDialogFragment";

    /**
     * Replaced with a new SettingsStore in loadRemoteImage, in position 2 of a(View, int) and on
     * every remote press. The alert buttons use the instance set by the press that opened the
     * alert.
     */
    private SettingsStore prefs;
    /**
     * Created in setupRemoteButton, reused for every press and released in onDestroy.
     */
    private MediaPlayer mp;

    /**
     * Fills an f with the toolbar height in pixels (getDimension cut to an int), the item list and
     * a false flag, then builds menuDialog from it. This must run before menuDialog.a(this) and
     * before any listener can show the dialog.
     */
    private void initMenuDialog() {
        f menuParams = new f();
        menuParams.a((int) getResources().getDimension(R.dimen.tool_bar_height));
        menuParams.a(buildMenuItems());
        menuParams.a(false);
        menuDialog = com.b.a.a.b.a(menuParams);
    }

    /**
     * Builds seven entries, each with a drawable and the yellow color. The first has no title, and
     * the rest take their titles from string resources. a(View, int) only handles positions 1 to
     * 6.
     */
    private List<e> buildMenuItems() {
        List<e> items = new ArrayList<e>();

        e close = new e();
        close.a(R.drawable.close);
        close.b(R.color.yellow);

        e setting = new e(getResources().getString(R.string.Settings));
        setting.a(R.drawable.settings);
        setting.b(R.color.yellow);

        e changeRemote = new e(getResources().getString(R.string.changeremote));
        changeRemote.a(R.drawable.autorenew);
        changeRemote.b(R.color.yellow);

        e moreApps = new e(getResources().getString(R.string.MoreApps));
        moreApps.a(R.drawable.gift);
        moreApps.b(R.color.yellow);

        e tutorial = new e(getResources().getString(R.string.Tutorial));
        tutorial.a(R.drawable.book_open);
        tutorial.b(R.color.yellow);

        e aboutUs = new e(getResources().getString(R.string.AboutUs));
        aboutUs.a(R.drawable.information_outline);
        aboutUs.b(R.color.yellow);

        e shareApp = new e(getResources().getString(R.string.ShareApp));
        shareApp.a(R.drawable.share_variant);
        shareApp.b(R.color.yellow);


		// The order of these adds fixes the list order, so reordering them changes which entry
		// sits at each index.
		items.add(close);
		items.add(setting);
        items.add(changeRemote);
        items.add(moreApps);
        items.add(tutorial);
        items.add(aboutUs);
        items.add(shareApp);
        return items;
    }

    /**
     * Picks remo1, remo2 or remo3 from the stored value. Any other value leaves the image set by
     * the layout in place.
     */
    private void loadRemoteImage() {
        ImageView view = (android.widget.ImageView) findViewById(R.id.imageView);
        prefs = new SettingsStore(getApplicationContext());
        int remote = prefs.getInt("changeremote");
        if (remote == 1) {
            view.setImageDrawable(getResources().getDrawable(R.drawable.remo1));
        } else if (remote == 2) {
            view.setImageDrawable(getResources().getDrawable(R.drawable.remo2));
        } else if (remote == 3) {
            view.setImageDrawable(getResources().getDrawable(R.drawable.remo3));
        }
    }

    private void initFacebookAd() {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, AppConfig.getInstance().facebookAdId6);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts loading a new ad as soon as one is dismissed, so a later cycle press can
                // show it.
                facebookInterstitial.loadAd();
            }

            // Each error calls initAdMobAd, which builds a new AdMob interstitial and replaces any
            // earlier one in adMobInterstitial.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to AdMob when the Facebook ad fails
                initAdMobAd();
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

        // Loading starts here, and isAdLoaded stays false until it finishes. A cycle press before
        // then takes the AdMob or no-ad path.
        facebookInterstitial.loadAd();
    }

    private void initAdMobAd() {
        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(AppConfig.getInstance().admobUnitId6);

        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                // Reloads after the ad closes, so the same instance can be shown on a later cycle.
                loadAdMobRequest();
            }
        });

        loadAdMobRequest();
    }

    private void loadAdMobRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();

        adMobInterstitial.loadAd(adRequest);
    }

    /**
     * Position 1 opens OptionsActivity, 2 cycles the remote image, 3 opens this app's store page,
     * 4 opens the tutorial, 5 opens InfoActivity and 6 opens a share chooser. Any other position
     * does nothing. Positions 1, 4 and 5 also finish this activity.
     */
    @Override
    public void a(View clickedView, int position) {
        Intent intent;

        switch (position) {
            case 1:
                intent = new Intent(getBaseContext(), OptionsActivity.class);
                startActivity(intent);
                finish();
                break;
            case 2:
                // Cycle to the next remote image, showing an interstitial first if one is ready
                ImageView view = (android.widget.ImageView) findViewById(R.id.imageView);
                prefs = new SettingsStore(getApplicationContext());

                // Each case moves the value on 1 to 2, 2 to 3 and 3 to 1. The stored value and the
                // image change whether or not an ad was shown, and each catch block does the same,
                // so an exception in the ad calls still advances the cycle. For example, stored 3
                // with no ad loaded writes 1 and shows remo1. A value outside 1 to 3 matches no
                // case, so nothing changes.
                switch (prefs.getInt("changeremote")) {
                    case 1:
                        try {
                            if (facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                prefs.putInt("changeremote", 2);
                                view.setImageDrawable(getResources().getDrawable(R.drawable.remo2));
                            } else {
                                // Null here means the Facebook ad has not reported an error, so no
                                // AdMob fallback exists yet.
                                if (adMobInterstitial == null) {
                                    prefs.putInt("changeremote", 2);
                                    view.setImageDrawable(getResources().getDrawable(R.drawable.remo2));
                                } else {
                                    if (adMobInterstitial.isLoaded()) {
                                        adMobInterstitial.show();
                                        prefs.putInt("changeremote", 2);
                                        view.setImageDrawable(getResources().getDrawable(R.drawable.remo2));
                                    } else {
                                        prefs.putInt("changeremote", 2);
                                        view.setImageDrawable(getResources().getDrawable(R.drawable.remo2));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            prefs.putInt("changeremote", 2);
                            view.setImageDrawable(getResources().getDrawable(R.drawable.remo2));
                        }
                        break;
                    case 2:
                        try {
                            if (facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                prefs.putInt("changeremote", 3);
                                view.setImageDrawable(getResources().getDrawable(R.drawable.remo3));
                            } else {
                                if (adMobInterstitial == null) {
                                    prefs.putInt("changeremote", 3);
                                    view.setImageDrawable(getResources().getDrawable(R.drawable.remo3));
                                } else {
                                    if (adMobInterstitial.isLoaded()) {
                                        adMobInterstitial.show();
                                        prefs.putInt("changeremote", 3);
                                        view.setImageDrawable(getResources().getDrawable(R.drawable.remo3));
                                    } else {
                                        prefs.putInt("changeremote", 3);
                                        view.setImageDrawable(getResources().getDrawable(R.drawable.remo3));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            prefs.putInt("changeremote", 3);
                            view.setImageDrawable(getResources().getDrawable(R.drawable.remo3));
                        }
                        break;
                    case 3:
                        try {
                            if (facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                prefs.putInt("changeremote", 1);
                                view.setImageDrawable(getResources().getDrawable(R.drawable.remo1));
                            } else {
                                if (adMobInterstitial == null) {
                                    prefs.putInt("changeremote", 1);
                                    view.setImageDrawable(getResources().getDrawable(R.drawable.remo1));
                                } else {
                                    if (adMobInterstitial.isLoaded()) {
                                        adMobInterstitial.show();
                                        prefs.putInt("changeremote", 1);
                                        view.setImageDrawable(getResources().getDrawable(R.drawable.remo1));
                                    } else {
                                        prefs.putInt("changeremote", 1);
                                        view.setImageDrawable(getResources().getDrawable(R.drawable.remo1));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            prefs.putInt("changeremote", 1);
                            view.setImageDrawable(getResources().getDrawable(R.drawable.remo1));
                        }
                        break;
                }
                break;
            case 3:
                try {
                    // The market scheme is tried first. If no app handles it, startActivity throws
                    // ActivityNotFoundException and the https store page opens instead.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent);
                }
                break;
            case 4:
                intent = new Intent(getBaseContext(), TutorialOneActivity.class);
                startActivity(intent);
                finish();
                break;
            case 5:
                intent = new Intent(getBaseContext(), InfoActivity.class);
                startActivity(intent);
                finish();
                break;
            case 6:
                // share_text is a format string that gets the app name first and the store link
                // second. The send intent gets NEW_TASK before it is wrapped in a chooser titled
                // with menu_share.
                String storeLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                String appName = getString(R.string.app_name);

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.share_text), appName, storeLink));

                intent = Intent.createChooser(shareIntent, getString(R.string.menu_share));
                startActivity(intent);
                break;
        }
    }

	/**
	 * The options and change-remote buttons both open the menu dialog. The tutorial button opens
	 * TutorialOneActivity and finishes this screen. The listeners use fragmentManager and
	 * menuDialog, which onCreate sets before calling this.
	 */
	public void setupButtons()
	{
		FancyButton btnOptions = (FancyButton)findViewById(R.id.btnoptions);
		FancyButton btntutorial = (FancyButton)findViewById(R.id.btnmaintutorial);
		FancyButton btnrefresh = (FancyButton)findViewById(R.id.btnmainchangeremote);

		btnOptions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   // Showing is skipped while a fragment is found under the tag held in com.b.a.a.b.a.
			   if (fragmentManager.findFragmentByTag(com.b.a.a.b.a) == null) {
	                 menuDialog.show(fragmentManager, FRAGMENT_TAG);
	             }
			}
		});

		btntutorial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), TutorialOneActivity.class);
                startActivity(intent);
                finish();
			}
		});

		btnrefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (fragmentManager.findFragmentByTag(com.b.a.a.b.a) == null) {
                    menuDialog.show(fragmentManager, FRAGMENT_TAG);
                }
			}
		});
	}

	/**
	 * The beep player is created once here. Every press plays the same instance rather than
	 * creating a new one.
	 */
	public void setupRemoteButton()
	{
		Button remotecontrol = (Button)findViewById(R.id.buttonremotecontrol);

        mp = MediaPlayer.create(MainActivity.this, R.raw.beep);

        remotecontrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs = new SettingsStore(getApplicationContext());
                // The counter is read again on every press. For example, stored 4 makes this press
                // beep, vibrate and write 5. The next press sees 5 and opens the alert without
                // beeping or counting.
                int clicks = prefs.getInt("clickcount");

                // After five presses, remind the user to check the settings
                if (clicks == 5)
                    showClickAlert();
                else {
                    clicks++;
                    prefs.putInt("clickcount", clicks);
                    mp.start();
                    // Vibrates for 50 milliseconds.
                    vibrator.vibrate(50);
                }
            }
        });
	}

    /**
     * The dialog can't be cancelled, so one of its two buttons must be pressed. Both reset
     * clickcount to 0, so the next five presses beep again. The Settings button also opens the
     * menu dialog behind the same tag check.
     */
    public void showClickAlert()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
        dialogBuilder.setMessage(getResources().getString(R.string.textalert)).setCancelable(false).setPositiveButton(getResources().getString(R.string.Settings),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which)
                    {
                        prefs.putInt("clickcount", 0);
                        dialog.cancel();
                        if (fragmentManager.findFragmentByTag(com.b.a.a.b.a) == null) {
                            menuDialog.show(fragmentManager, FRAGMENT_TAG);
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.tryagain),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which)
                    {
                        prefs.putInt("clickcount", 0);
                        dialog.cancel();
                    }
                });
        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Starts MainMenuActivity with NEW_TASK and CLEAR_TASK, which clears the current task so the
     * menu becomes its root, then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call has
        // to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        fragmentManager = getSupportFragmentManager();
        // menuDialog must exist before menuDialog.a(this) registers this activity and before
        // setupButtons adds listeners that show it.
        initMenuDialog();
        menuDialog.a(this);

        // Only the Facebook interstitial is loaded here. The AdMob one is built later, only if
        // Facebook reports an error.
        initFacebookAd();
        setupButtons();
        setupRemoteButton();
        // Runs after setContentView, because it looks up the image view in the inflated layout.
        loadRemoteImage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The null checks skip the release of anything that was never created.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        if (mp != null) {
            mp.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The context_menu item from menu_main opens the dialog behind the same tag check. super
        // still runs for every item.
        if (id == R.id.context_menu) {
            if (fragmentManager.findFragmentByTag(com.b.a.a.b.a) == null) {
                menuDialog.show(fragmentManager, FRAGMENT_TAG);
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
