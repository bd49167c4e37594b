/*
 * Plays a two-stage spin on the imageView and then moves on to LoadingActivity. The antirotate
 * animation runs first, and its end listener starts rotate. The end listener of rotate starts the
 * fadeOut animation, launches LoadingActivity and finishes this activity. Back is ignored, so the
 * Back button cannot cut the sequence short.
 */
package control.remote.led.rgb.colors.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class PreLoadingActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Left empty, which swallows Back while the animations run.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_pre_loading);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        Animation rotate = AnimationUtils.loadAnimation(getBaseContext(), R.anim.rotate);
        Animation antirotate = AnimationUtils.loadAnimation(getBaseContext(), R.anim.antirotate);
        Animation fadeOut = AnimationUtils.loadAnimation(getBaseContext(), R.anim.abc_fade_out);
        //start antirotate
        imageView.startAnimation(antirotate);
        antirotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // imageView, rotate and fadeOut can be used here because they are effectively
                // final locals captured by the anonymous listeners.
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
                Intent myIntent = new Intent(getBaseContext(), LoadingActivity.class);
                startActivity(myIntent);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
