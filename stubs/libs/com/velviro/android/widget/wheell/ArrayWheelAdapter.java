// A small stand-in for android-wheel (vendored as com.velviro.android.widget.wheell), written for this
// project; it is not the library's code. Only the members this project calls are here.
package com.velviro.android.widget.wheell;

public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    /** The item's text, or null outside the range. */
    public String getItem(int index) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        return items[index].toString();
    }
}
