package com.google.android.material.carousel;

import android.view.View;

/**
 * Stand-in for the layout of a carousel (Material's CarouselLayoutManager): its orientation (x0), its width in
 * pixels (m) and the relayout posted after its keylines change (k0).
 */
public class CarouselLayoutManager {
    public int m;
    public View host;
    public boolean horizontal = true;

    public boolean x0() {
        return horizontal;
    }

    /** Lays the carousel out again with the current keylines. */
    public void k0() {
        if (host != null) {
            host.requestLayout();
        }
    }
}
