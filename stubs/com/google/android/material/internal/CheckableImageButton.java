package com.google.android.material.internal;

import android.content.Context;
import android.widget.ImageButton;

/**
 * Stand-in for Material's CheckableImageButton (com.google.android.material.internal): the end/start icon button of
 * a text field, an ImageButton whose pressed state can be turned off.
 */
public class CheckableImageButton extends ImageButton {
    private boolean pressable = true;

    public CheckableImageButton(Context context) {
        super(context);
    }

    public void setPressable(boolean pressable) {
        this.pressable = pressable;
    }

    @Override
    public void setPressed(boolean pressed) {
        if (pressable) {
            super.setPressed(pressed);
        }
    }
}
