// A small stand-in for Android-AlertView (com.bigkoo.alertview), written for this project;
// it is not the library's code. Only the members this project calls are here.
package com.bigkoo.alertview;

public interface OnDismissListener {

    /** o is the AlertView. */
    void onDismiss(Object o);
}
