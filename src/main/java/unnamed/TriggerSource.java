package unnamed;

/** What started or stopped a take from outside the service: the tile, the widget, the shortcut. */
public enum TriggerSource {
    TILE,
    WIDGET,
    SHORTCUT
}
