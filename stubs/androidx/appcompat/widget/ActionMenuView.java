package androidx.appcompat.widget;

import unnamed.OnMenuActionListener;

/** Stand-in for AppCompat's ActionMenuView, as the tree reads it: its item-click listener and its menu callback. */
public class ActionMenuView {
    public Object onMenuItemClickListener;
    public OnMenuActionListener menuBuilderCallback;
}
