package com.google.android.material.carousel;

import android.view.View;

/**
 * Stand-in for the layout of a carousel (Material's CarouselLayoutManager): its orientation (isHorizontal), its width in
 * pixels (width) and the relayout posted after its keylines change (refreshKeylineState).
 */
public class CarouselLayoutManager {
    public int width;
    public View host;
    public boolean horizontal = true;

    public boolean isHorizontal() {
        return horizontal;
    }

    /** Lays the carousel out again with the current keylines. */
    public void refreshKeylineState() {
        if (host != null) {
            host.requestLayout();
        }
    }
}
