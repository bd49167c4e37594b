// Stand-in for the context-menu dialog library (not served here), under the name MainActivity calls:
// the listener told which row was tapped.
package com.b.a.a.a;

import android.view.View;

public interface c {
    void a(View clickedView, int position);
}
