package com.vellalia.app.fragments;

public class FragmentConstants {
    /**
     * Public and mutable, so any code in the process can overwrite it.
     */
    public static String value;

}
