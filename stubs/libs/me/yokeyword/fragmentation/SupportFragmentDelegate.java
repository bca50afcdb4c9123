// A small stand-in for Fragmentation (me.yokeyword.fragmentation), written for this project;
// it is not the library's code. Only the members this project calls are here.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.view.View;

public class SupportFragmentDelegate {

    private final Fragment mFragment;

    public SupportFragmentDelegate(ISupportFragment support) {
        mFragment = (Fragment) support;
    }

    /**
     * Replaces this fragment in its container (the id of its view's parent) with the given one,
     * through this fragment's FragmentManager, and adds the change to the back stack.
     */
    public void start(ISupportFragment to) {
        int containerId = ((View) mFragment.getView().getParent()).getId();
        mFragment.getFragmentManager().beginTransaction()
                .replace(containerId, (Fragment) to)
                .addToBackStack(null)
                .commit();
    }
}
