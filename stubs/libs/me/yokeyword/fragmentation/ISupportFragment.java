// A small stand-in for Fragmentation (me.yokeyword.fragmentation), written for this project;
// it is not the library's code. Only the members this project calls are here.
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    SupportFragmentDelegate getSupportDelegate();
}
