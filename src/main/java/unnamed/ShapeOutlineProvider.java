package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class ShapeOutlineProvider extends ViewOutlineProvider {

        public final ka owner;

        public ShapeOutlineProvider(ka owner) {
            this.owner = owner;
        }

        @Override
        public final void getOutline(View view, Outline outline) {
            la delegate = this.owner.f;
            // With no delegate, the outline gets alpha 0, so it casts no visible shadow.
            if (delegate != null) {
                delegate.getOutline(outline);
            } else {
                outline.setAlpha(0.0f);
            }
        }
    }
