/*
 * Gives a view its outline from the owner's outline delegate, which is read again on each call so
 * a delegate set later is used.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class ShapeOutlineProvider extends ViewOutlineProvider {

        public final OutlineOwner owner;

        public ShapeOutlineProvider(OutlineOwner owner) {
            this.owner = owner;
        }

        @Override
        public final void getOutline(View view, Outline outline) {
            OutlineDelegate delegate = this.owner.outlineDelegate;
            if (delegate != null) {
                delegate.getOutline(outline);
            } else {
                // Without a delegate the outline is fully transparent.
                outline.setAlpha(0.0f);
            }
        }
    }
