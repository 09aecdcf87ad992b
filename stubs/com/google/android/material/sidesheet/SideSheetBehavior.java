package com.google.android.material.sidesheet;

/** Stand-in for Material's SideSheetBehavior, the behaviour of a side sheet: its drag state, 2 while settling. */
public class SideSheetBehavior {
    public byte dragState;
}
