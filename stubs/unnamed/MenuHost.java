package unnamed;

/** Stand-in for AndroidX's Animatable2Compat.AnimationCallback: told when a drawable's animation starts and ends. */
public interface MenuHost {
    void onMenuAnimationStart(MenuModel model);

    void onMenuAnimationEnd(MenuModel model);
}
