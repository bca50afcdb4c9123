// A small stand-in for Fragmentation (me.yokeyword.fragmentation), written for this project;
// it is not the library's code. Only the members this project calls are here.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {

    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }
}
