// Stand-in for the context-menu dialog library (not served here), under the name MainActivity calls:
// a dialog with one row per entry (icon, title, background, height); a tap on row i closes it and
// tells the listener a(row, i).
package com.b.a.a;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.a.a.c;

public class b extends DialogFragment {
    /** The tag the menu is shown under. */
    public static String a = "ContextMenuDialogFragment";

    private f params;
    private c listener;

    public static b a(f params) {
        b menu = new b();
        menu.params = params;
        return menu;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(params.closableOutside);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < params.entries.size(); i++) {
            final int position = i;
            e entry = params.entries.get(i);
            TextView row = new TextView(inflater.getContext());
            row.setText(entry.title);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablesWithIntrinsicBounds(entry.iconRes, 0, 0, 0);
            row.setBackgroundResource(entry.backgroundColorRes);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (listener != null) {
                        listener.a(view, position);
                    }
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.rowHeight));
        }
        return rows;
    }
}
