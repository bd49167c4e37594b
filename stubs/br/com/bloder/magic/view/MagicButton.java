// Stand-in for the Magic Button library (not served here): a plain button showing its android:text.
package br.com.bloder.magic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class MagicButton extends Button {
    public MagicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMagicButtonClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
