package com.google.android.material.sidesheet;

/** The behaviour of a side sheet (Material's SideSheetBehavior); m is its drag state, 2 while settling. */
public class SideSheetBehavior {
    public byte m;
}
