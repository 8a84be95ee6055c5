/*
 * Creates, caches and switches the four tab fragments of the main screen inside one container
 * view, keyed by the check-box view id that selects each tab. The constructor first adopts any
 * fragments the FragmentManager already holds, mapping each by class to its id and hiding it; with
 * none present, it creates and shows the first tab. getInstanceByIndex reuses a cached fragment or
 * builds and adds a new one, then hides the previous fragment, shows or hides the target, commits,
 * and records the id as current. removeAll removes every cached fragment in one transaction.
 */
package com.ixnetix.master.newmain;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixnetix.master.R;
import com.ixnetix.master.newbase.NewBaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainTabFactory {
    /**
     * Tab fragments keyed by check-box id, filled both from fragments already in the manager and
     * from newly built ones.
     */
    public Map<Integer, Fragment> map = new HashMap<>();
    public FragmentManager fragmentManager;
    /**
     * Each switch begins a new transaction and stores it here, replacing the last one.
     */
    public FragmentTransaction transaction;
    /**
     * Id of the container view that new fragments are added to.
     */
    private final int resourseId;
    /**
     * Id passed to the last getInstanceByIndex call; it is 0 until the first call.
     */
    private int currentTab;

    public MainTabFactory(FragmentActivity activity, int resourseId) {
        this.resourseId = resourseId;
        fragmentManager = activity.getSupportFragmentManager();
        // A null list and an empty list are both treated as a fresh start.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof YejiFragment) {
                    map.put(R.id.mYejiCheck, fragment);
                    // Passing the fragment as both current and target with show false hides it; the
                    // activity then shows its current tab.
                    getInstanceByIndex(R.id.mYejiCheck, fragment, false);
                    continue;
                }

                if (fragment instanceof YuyueFragment) {
                    map.put(R.id.mYuyueCheck, fragment);
                    getInstanceByIndex(R.id.mYuyueCheck, fragment, false);
                    continue;
                }

                if (fragment instanceof ZuopingFragment) {
                    map.put(R.id.mZuoPingCheck, fragment);
                    getInstanceByIndex(R.id.mZuoPingCheck, fragment, false);
                    continue;
                }
                if (fragment instanceof GuanliFragment) {
                    map.put(R.id.mGuanliCheck, fragment);
                    getInstanceByIndex(R.id.mGuanliCheck, fragment, false);
                }
            }
        } else {
            // With no existing fragments, the first tab is created and shown, and nothing is
            // hidden.
            getInstanceByIndex(R.id.mYejiCheck, null);
        }
    }

    public NewBaseFragment getInstanceByIndex(int index, Fragment currentFrgment) {
        return getInstanceByIndex(index, currentFrgment, true);
    }

    /**
     * index must be one of the four tab ids, and the cast assumes every cached fragment is a
     * NewBaseFragment.
     */
    public NewBaseFragment getInstanceByIndex(int index, Fragment currentFrgment, boolean show) {
        NewBaseFragment newInstance = null;
        transaction = obtainFragmentTransaction(index);
        newInstance = (NewBaseFragment) map.get(index);
        if (newInstance == null) {
            switch (index) {
                case R.id.mYejiCheck: {
                    newInstance = new YejiFragment();
                    break;
                }
                case R.id.mYuyueCheck: {
                    newInstance = new YuyueFragment();
                    break;
                }
                case R.id.mZuoPingCheck: {
                    newInstance = new ZuopingFragment();
                    break;
                }
                case R.id.mGuanliCheck: {
                    newInstance = new GuanliFragment();
                    break;
                }
                default:
                    break;
            }
            // A fragment is added to the container only once; later calls find it in map and only
            // change its visibility.
            transaction.add(resourseId, newInstance);
            map.put(index, newInstance);
        }
        // The outgoing fragment is hidden rather than removed, so its views and state survive tab
        // switches; passing the target itself as current skips this step.
        if (currentFrgment != null && currentFrgment != newInstance) {
            transaction.hide(currentFrgment);
        }
        if (show) {
            transaction.show(newInstance);
        } else {
            transaction.hide(newInstance);
        }
        // commitAllowingStateLoss lets the switch run even after the activity's state was saved,
        // at the cost of that change missing from the saved state.
        transaction.commitAllowingStateLoss();
        currentTab = index;
        return newInstance;
    }


    private FragmentTransaction obtainFragmentTransaction(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both directions use a fade transition.
        if (index > currentTab) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        return transaction;
    }

    public void removeAll() {
        transaction = fragmentManager.beginTransaction();
        for (int i : map.keySet()) {
            NewBaseFragment f = (NewBaseFragment) map.get(i);
            if (f != null) {
                transaction.remove(f);
            }
        }
        // Unlike the tab switches, this uses commit, which throws if called after the activity's
        // state was saved.
        transaction.commit();
    }
}
