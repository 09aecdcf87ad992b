package unnamed;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import kz.ralvanix.diktant.ui.SettingsActivity;

public final class SettingsLabelUpdater {

        /** Label showing the number. */
        public TextView label;

        /** Activity for string resource lookup. */
        public SettingsActivity activity;

        /** String resource ID with a single integer placeholder. */
        public int formatResId;

        /** Callback invoked with the new integer value. */
        public Function1 callback;

        /**
         * The slider value is truncated toward zero, so 3.9 shows and reports 3. The label is
         * updated before the callback runs.
         */
        public final void updateLabel(SettingsSlider slider, float value) {
            this.label.setText(
                    this.activity.getString(this.formatResId, (int) value));
            this.callback.invoke((int) value);
        }
    }
