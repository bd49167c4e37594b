// Stand-in for the TastyToast library (not served here): a plain Toast with the given text and
// length; the type, which picks the library's animated icon, is not drawn.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {
    public static Toast makeText(Context context, String msg, int length, int type) {
        return Toast.makeText(context, msg, length);
    }
}
