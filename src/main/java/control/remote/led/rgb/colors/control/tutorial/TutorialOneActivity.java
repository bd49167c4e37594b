/*
 * Shows the tutorial layout full screen, hiding the title bar and the support action bar just as
 * the about screen does.
 */
package control.remote.led.rgb.colors.control.tutorial;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import control.remote.led.rgb.colors.control.R;

/**
 * Tutorial screen: how to use the remote.
 */
public class TutorialOneActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting no title has to come before setContentView, because the platform rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_tutorial_one);
    }
}
