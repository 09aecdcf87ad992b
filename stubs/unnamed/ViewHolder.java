package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

/** Stand-in for a library view that puts drawables in its root overlay while it animates. */
public abstract class ViewHolder extends View {
    public final ArrayList<Drawable> overlays = new ArrayList<>();

    public ViewHolder(Context context) {
        super(context);
    }
}
