// A small stand-in for Android-AlertView (com.bigkoo.alertview), written for this project;
// it is not the library's code. Only the members this project calls are here.
package com.bigkoo.alertview;

public interface OnItemClickListener {

    /** o is the AlertView; position -1 is the cancel button, 0.. the destructive then the other buttons. */
    void onItemClick(Object o, int position);
}
