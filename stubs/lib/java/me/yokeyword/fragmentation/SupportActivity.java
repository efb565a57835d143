// A small working replacement of the Fragmentation library's SupportActivity, written for this
// project: sibling root fragments in one container, shown one at a time, and a back-press hook.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /** The loaded fragment of the given class (found by its class name as tag), or null. */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(fragment) ? (T) fragment : null;
    }

    /**
     * Adds the fragments to the container, each tagged with its class name; the one at
     * showPosition stays visible and the others are hidden.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ft.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                ft.hide(fragments[i]);
            }
        }
        ft.commit();
    }

    /** Shows showFragment and hides hideFragment (when given and not the same fragment). */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().show(showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide(hideFragment);
        }
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Back press; by default pops the fragment back stack or finishes the activity. */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
