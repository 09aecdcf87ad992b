package unnamed;

import java.util.ArrayList;

/** Stand-in for AndroidX's AnimatedVectorDrawableCompat: only its animation callbacks. */
public class MenuModel {
    public final ArrayList<MenuHost> hosts = new ArrayList<>();
}
