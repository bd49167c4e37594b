// Stand-in for the context-menu dialog library (not served here), under the name MainActivity calls:
// the menu's parameters, its row height in pixels, its entries and whether a touch outside closes it.
package com.b.a.a;

import java.util.List;

public class f {
    int rowHeight;
    List<e> entries;
    boolean closableOutside = true;

    public void a(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    public void a(List<e> entries) {
        this.entries = entries;
    }

    public void a(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }
}
