/*
 * Swaps fragments in the activity's fragments_container and records each swap on the back stack
 * under the fragment class's canonical name. That name is also the fragment tag. isTopFragment
 * uses it to skip a swap when the newest back-stack entry already belongs to the same class.
 */
package com.ralvedor.common.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.ralvedor.pubcrts.R;

public class FragmentNavigator {
    public static void replaceFragment(FragmentActivity activity, Fragment newFragment) {
        if (isTopFragment(activity, newFragment)) {
            return;
        }

        // The four animations cover entering and leaving on forward navigation, then on popping
        // back.
        FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right
                )
                .replace(R.id.fragments_container, newFragment, newFragment.getClass().getCanonicalName());
        transaction.addToBackStack(newFragment.getClass().getCanonicalName());

        transaction.commit();
    }

    public static void addFragment(FragmentActivity activity, Fragment newFragment) {
        if (isTopFragment(activity, newFragment)) {
            return;
        }

        // Does the same replace and back-stack step as replaceFragment, but with no custom
        // animations.
        FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragments_container, newFragment, newFragment.getClass().getCanonicalName());
        transaction.addToBackStack(newFragment.getClass().getCanonicalName());
        transaction.commit();
    }

    public static boolean isTopFragment(FragmentActivity activity, Fragment newFragment) {
        if (activity != null) {
            int count = activity.getSupportFragmentManager().getBackStackEntryCount();
            // With an empty back stack, or a null activity, the check returns false, so the first
            // fragment is always pushed.
            if (count != 0) {
                return activity.getSupportFragmentManager().getBackStackEntryAt(count - 1).getName().equals(newFragment.getClass().getCanonicalName());
            }
        }
        return false;
    }
}
