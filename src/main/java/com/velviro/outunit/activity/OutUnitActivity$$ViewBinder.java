/*
 * Connects OutUnitActivity's recycler field to the view with id recycler, throwing when it is
 * missing, and nulls the field on unbind.
 */
package com.velviro.outunit.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevel.R;

public class OutUnitActivity$$ViewBinder<T extends OutUnitActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    }

    @Override public void unbind(T target) {
        target.recycler = null;
    }
}
