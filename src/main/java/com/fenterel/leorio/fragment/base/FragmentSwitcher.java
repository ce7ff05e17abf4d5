package com.fenterel.leorio.fragment.base;

import android.support.v4.app.Fragment;

/**
 * Hosts implement this to swap the shown fragment; the caller decides whether the swap joins the
 * back stack.
 */
public interface FragmentSwitcher {
    void switchFragment(Fragment from, Fragment to, boolean addToBackStack);
}
