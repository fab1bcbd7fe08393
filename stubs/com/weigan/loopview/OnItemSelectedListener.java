/* Stand-in for LoopView's OnItemSelectedListener: told the index a wheel came to rest on. */
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
