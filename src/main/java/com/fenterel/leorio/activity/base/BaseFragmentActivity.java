package com.fenterel.leorio.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.fenterel.leorio.R;
import com.fenterel.leorio.fragment.base.FragmentSwitcher;
import com.fenterel.ui.activity.BaseTransitionFragmentActivity;

/**
 * Hosts a root fragment in android.R.id.content and switches fragments by hide and show, so hidden
 * fragments keep their views and state.
 */
public abstract class BaseFragmentActivity extends BaseTransitionFragmentActivity implements FragmentSwitcher {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = getContentFragment();
        // A null content fragment adds nothing to the container.
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(android.R.id.content, fragment);
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void switchFragment(Fragment currentFragment, Fragment targetFragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.sds_slide_in_right, R.anim.sds_slide_out_left, R.anim.sds_slide_in_left, R.anim.sds_slide_out_right);
        transaction.hide(currentFragment);
        // A fragment that is already added is only shown again, so its views are not rebuilt.
        // Otherwise it is added with its class name as tag.
        if (targetFragment.isAdded()) {
            transaction.show(targetFragment);
        } else {
            transaction.add(android.R.id.content, targetFragment, targetFragment.getClass().getName());
        }
        if (addToBackStack) {
            transaction.addToBackStack(targetFragment.getClass().getName());
        }
        // This allows switching after the activity's state is saved, but such a switch is not kept
        // if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public abstract Fragment getContentFragment();
}
