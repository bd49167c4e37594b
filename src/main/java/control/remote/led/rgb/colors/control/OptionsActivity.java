/*
 * Shows sixteen channel buttons and moves on whichever one is tapped. onCreate() sets up a
 * full-screen window, binds each MagicButton from activity_options and then calls
 * setupChannelButtons(), which gives every button a listener. The listeners differ only in the
 * channel number written into a TastyToast message. A tap starts PreLoadingActivity and finishes
 * this screen; the intent carries no extras, so the chosen channel does not travel with it. Back
 * leads to MainActivity in a fresh task instead of the previous screen.
 */
package control.remote.led.rgb.colors.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sdsmdg.tastytoast.TastyToast;

import br.com.bloder.magic.view.MagicButton;

public class OptionsActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * The buttons stay null until onCreate() binds them from the layout, so no listener can be
     * attached before that.
     */
    MagicButton channel01Button;
    MagicButton channel02Button;
    MagicButton channel03Button;
    MagicButton channel04Button;

    MagicButton channel05Button;
    MagicButton channel06Button;
    MagicButton channel07Button;
    MagicButton channel08Button;
    MagicButton channel09Button;
    MagicButton channel10Button;
    MagicButton channel11Button;
    MagicButton channel12Button;
    MagicButton channel13Button;
    MagicButton channel14Button;
    MagicButton channel15Button;
    MagicButton channel16Button;


    /**
     * Must run after the sixteen fields are bound. Called earlier, the first
     * setMagicButtonClickListener call would throw a NullPointerException on a null field.
     */
    public void setupChannelButtons() {
        // Each listener does the same three steps: show a toast, start PreLoadingActivity, then
        // finish() so this screen is removed from the back stack.
        channel01Button.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is joined with a fixed suffix, so this shows "Channel 1 Select -
                // Loading ...". The toast uses the application context rather than this activity,
                // which is about to finish.
                TastyToast.makeText(getApplicationContext(), "Channel 1" + " Select - Loading ...", 1, 4).show();
                Intent myIntent = new Intent(OptionsActivity.this, PreLoadingActivity.class);
                OptionsActivity.this.startActivity(myIntent);
                finish();
            }
        });

        // Same flow as channel 1, with only the label changed to "Channel 2 Select - Loading ...".
        channel02Button.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(getApplicationContext(), "Channel 2" + " Select - Loading ...", 1, 4).show();
                // OptionsActivity.this is needed because a plain this inside the anonymous
                // listener would be the listener object, not a Context.
                Intent myIntent = new Intent(OptionsActivity.this, PreLoadingActivity.class);
                OptionsActivity.this.startActivity(myIntent);
                finish();
            }
        });

        // Channel 3 listener; apart from its label it behaves the same as the others.
        channel03Button.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(getApplicationContext(), "Channel 3" + " Select - Loading ...", 1, 4).show();
                Intent myIntent = new Intent(OptionsActivity.this, PreLoadingActivity.class);
                OptionsActivity.this.startActivity(myIntent);
                finish();
            }
        });

        // Channel 4 listener; its toast reads "Channel 4 Select - Loading ...".
        channel04Button.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(getApplicationContext(), "Channel 4" + " Select - Loading ...", 1, 4).show();
                Intent myIntent = new Intent(OptionsActivity.this, PreLoadingActivity.class);
                OptionsActivity.this.startActivity(myIntent);
                finish();
            }
        });

        // Channel 5 listener, opening the same PreLoadingActivity as every other channel.
        channel05Button.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(getApplicationContext(), "Channel 5" + " Select - Loading ...", 1, 4).show();
                Intent myIntent = new Intent(OptionsActivity.this, PreLoadingActivity.class);
                OptionsActivity.this.startActivity(myIntent);
                finish();
            }
        });

        // Channel 6 listener; the channel number appears only in the toast text.
        channel06Button.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(getApplicationContext(), "Channel 6" + " Select - Loading ...", 1, 4).show();
                Intent myIntent = new Intent(OptionsActivity.this, PreLoadingActivity.class);
                OptionsActivity.this.startActivity(myIntent);
                finish();
            }
        });

        // Channel 7 listener, with the same toast, start and finish sequence.
        channel07Button.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(getApplicationContext(), "Channel 7" + " Select - Loading ...", 1, 4).show();
                Intent myIntent = new Intent(OptionsActivity.this, PreLoadingActivity.class);
                OptionsActivity.this.startActivity(myIntent);
                finish();
            }
        });

        // Channel 8 listener; its toast reads "Channel 8 Select - Loading ...".
        channel08Button.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(getApplicationContext(), "Channel 8" + " Select - Loading ...", 1, 4).show();
                Intent myIntent = new Intent(OptionsActivity.this, PreLoadingActivity.class);
                OptionsActivity.this.startActivity(myIntent);
                finish();
            }
        });

        // Channel 9 listener, opening the same target screen as channel 1.
        channel09Button.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(getApplicationContext(), "Channel 9" + " Select - Loading ...", 1, 4).show();
                Intent myIntent = new Intent(OptionsActivity.this, PreLoadingActivity.class);
                OptionsActivity.this.startActivity(myIntent);
                finish();
            }
        });

        // Channel 10 listener; the two-digit number is simply part of the label string.
        channel10Button.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(getApplicationContext(), "Channel 10" + " Select - Loading ...", 1, 4).show();
                Intent myIntent = new Intent(OptionsActivity.this, PreLoadingActivity.class);
                OptionsActivity.this.startActivity(myIntent);
                finish();
            }
        });

        // Channel 11 listener, with the same sequence and a different label only.
        channel11Button.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(getApplicationContext(), "Channel 11" + " Select - Loading ...", 1, 4).show();
                Intent myIntent = new Intent(OptionsActivity.this, PreLoadingActivity.class);
                OptionsActivity.this.startActivity(myIntent);
                finish();
            }
        });

        // Channel 12 listener; its toast reads "Channel 12 Select - Loading ...".
        channel12Button.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(getApplicationContext(), "Channel 12" + " Select - Loading ...", 1, 4).show();
                Intent myIntent = new Intent(OptionsActivity.this, PreLoadingActivity.class);
                OptionsActivity.this.startActivity(myIntent);
                finish();
            }
        });

        // Channel 13 listener, opening PreLoadingActivity and closing this screen.
        channel13Button.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(getApplicationContext(), "Channel 13" + " Select - Loading ...", 1, 4).show();
                Intent myIntent = new Intent(OptionsActivity.this, PreLoadingActivity.class);
                OptionsActivity.this.startActivity(myIntent);
                finish();
            }
        });

        // Channel 14 listener; only its toast label differs from the others.
        channel14Button.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(getApplicationContext(), "Channel 14" + " Select - Loading ...", 1, 4).show();
                Intent myIntent = new Intent(OptionsActivity.this, PreLoadingActivity.class);
                OptionsActivity.this.startActivity(myIntent);
                finish();
            }
        });

        // Channel 15 listener, with the same toast, start and finish steps.
        channel15Button.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(getApplicationContext(), "Channel 15" + " Select - Loading ...", 1, 4).show();
                Intent myIntent = new Intent(OptionsActivity.this, PreLoadingActivity.class);
                OptionsActivity.this.startActivity(myIntent);
                finish();
            }
        });

        // Last of the sixteen listeners; channel 16's toast reads "Channel 16 Select - Loading
        // ...".
        channel16Button.setMagicButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(getApplicationContext(), "Channel 16" + " Select - Loading ...", 1, 4).show();
                Intent myIntent = new Intent(OptionsActivity.this, PreLoadingActivity.class);
                OptionsActivity.this.startActivity(myIntent);
                finish();
            }
        });



    }

    /**
     * Back clears the whole task and starts MainActivity as its new root, so no earlier screen
     * remains to return to.
     */
    @Override
    public void onBackPressed(){
        Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, which is why both flags are set.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity( myIntent );
        finish();

    }



    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // requestWindowFeature() must come before setContentView(); called afterwards, Android
        // throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView( R.layout.activity_options );

        // Each lookup needs activity_options to contain a MagicButton with that id.
        // setContentView() above must run first, or every lookup returns null.
        channel01Button = (MagicButton) findViewById(R.id.channel01);
        channel02Button = (MagicButton) findViewById(R.id.channel02);
        channel03Button = (MagicButton) findViewById(R.id.channel03);
        channel04Button = (MagicButton) findViewById(R.id.channel04);
        channel05Button = (MagicButton) findViewById(R.id.channel05);
        channel06Button = (MagicButton) findViewById(R.id.channel06);
        channel07Button = (MagicButton) findViewById(R.id.channel07);
        channel08Button = (MagicButton) findViewById(R.id.channel08);
        channel09Button = (MagicButton) findViewById(R.id.channel09);
        channel10Button = (MagicButton) findViewById(R.id.channel10);
        channel11Button = (MagicButton) findViewById(R.id.channel11);
        channel12Button = (MagicButton) findViewById(R.id.channel12);
        channel13Button = (MagicButton) findViewById(R.id.channel13);
        channel14Button = (MagicButton) findViewById(R.id.channel14);
        channel15Button = (MagicButton) findViewById(R.id.channel15);
        channel16Button = (MagicButton) findViewById(R.id.channel16);

        // Attaches the listeners only now, once all sixteen fields hold their buttons.
        setupChannelButtons();
    }


}
