// Stand-in for the context-menu dialog library (not served here), under the name MainActivity calls:
// one menu entry, with an optional title, an icon drawable and a background colour resource.
package com.b.a.a;

public class e {
    final String title;
    int iconRes;
    int backgroundColorRes;

    public e() {
        this("");
    }

    public e(String title) {
        this.title = title;
    }

    public void a(int iconRes) {
        this.iconRes = iconRes;
    }

    public void b(int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
    }
}
