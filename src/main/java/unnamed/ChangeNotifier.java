package unnamed;

/** Told when a menu provider's menu should be rebuilt; the app registers no menus, so nothing listens. */
public final class ChangeNotifier {
    public static void notifyChanged() {
    }
}
