package unnamed;

/** Stand-in for AppCompat's ListPopupWindow and PopupWindow styleables, on the platform's attributes. */
public final class ListPopupStyles {
    public static final int[] STYLES = {android.R.attr.dropDownHorizontalOffset, android.R.attr.dropDownVerticalOffset};
    public static final int[] POPUP_STYLES = {android.R.attr.popupBackground, android.R.attr.popupAnimationStyle, android.R.attr.overlapAnchor};

    private ListPopupStyles() {
    }
}
