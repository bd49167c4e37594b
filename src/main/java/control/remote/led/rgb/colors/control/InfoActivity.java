/*
 * Shows the about layout full screen, with no title bar and with the support action bar hidden.
 */
package control.remote.led.rgb.colors.control;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * About screen.
 */
public class InfoActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds any content, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_info);
    }
}
