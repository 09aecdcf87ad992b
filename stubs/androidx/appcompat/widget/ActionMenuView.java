package androidx.appcompat.widget;

import unnamed.OnMenuActionListener;

/** Stand-in for AppCompat's ActionMenuView, as the tree reads it: its item-click listener A and menu callback v. */
public class ActionMenuView {
    public Object A;
    public OnMenuActionListener v;
}
