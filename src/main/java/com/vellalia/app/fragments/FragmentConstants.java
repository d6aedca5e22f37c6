package com.vellalia.app.fragments;

public class FragmentConstants {
    /**
     * The task the share screens report to user/task/once when a share is done. Public and
     * mutable, so any code in the process can overwrite it.
     */
    public static String SHARE_TASK = "share_video";

}
