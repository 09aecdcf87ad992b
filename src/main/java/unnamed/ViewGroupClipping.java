/*
 * Reports whether a ViewGroup clips its children to its padding, by reading getClipToPadding
 * directly.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupClipping
{
    public static boolean isClipToPaddingEnabled(final ViewGroup viewGroup) {
        return viewGroup.getClipToPadding();
    }
}
