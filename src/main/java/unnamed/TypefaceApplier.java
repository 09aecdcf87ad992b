/*
 * Font-retrieved callback that optionally re-weights the typeface, stores it on the request and
 * applies it to a weakly held TextView, only while the request is enabled.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import java.lang.invoke.VarHandle;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class TypefaceApplier extends CompatUtils {
    public int weight;
    public int styleFlags;
    public WeakReference viewRef;
    public FontRequest request;

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        int weight = this.weight;
        // A weight of -1 keeps the font as retrieved; bit 2 of styleFlags is Typeface.ITALIC and
        // selects italic.
        if (weight != -1) {
            typeface = Typeface.create(typeface, weight, (this.styleFlags & 2) != 0);
        }
        FontRequest req = this.request;
        Reference ref = this.viewRef;

        if (req.enabled) {
            req.typeface = typeface;
            TextView view = (TextView) ref.get();
            if (view != null) {
                boolean attached = view.isAttachedToWindow();
                int style = req.style;
                // An attached view gets the change posted to its message queue; a detached one is
                // set directly. A view already collected only gets the typeface stored on the
                // request.
                if (attached) {
                    DispatchRunnable r = new DispatchRunnable((byte) 0);
                    r.target = view;
                    r.data = typeface;
                    r.index = style;
                    VarHandle.storeStoreFence();
                    view.post(r);
                } else {
                    view.setTypeface(typeface, style);
                }
            }
        }
    }
}
