/*
 * Wraps the private "status_app" SharedPreferences file for integer values. getInt() returns 0 for
 * a missing key, and putInt() commits each write synchronously through one shared editor.
 */
package control.remote.led.rgb.colors.control;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    int mode = Context.MODE_PRIVATE;

    public SettingsStore(Context context){
        this.context = context;

        prefs = this.context.getSharedPreferences("status_app", mode);
        editor = prefs.edit();
    }

    public int getInt(String key){
        return prefs.getInt(key, 0);
    }

    /**
     * commit() writes before returning, so the value is stored once putInt() returns.
     */
    public void putInt(String key, int value){
        editor.putInt(key, value);
        editor.commit();
    }
}
