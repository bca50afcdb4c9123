/*
 * Binds SchedulingDateActivity's idRecycler field to the R.id.id_recycler view found in source;
 * unbind clears the field so the activity drops the view reference.
 */
package com.velviro.onduty.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevel.R;

public class SchedulingDateActivity$$ViewBinder<T extends com.velviro.onduty.activity.SchedulingDateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the layout lacks the view.
    view = finder.findRequiredView(source, R.id.id_recycler, "field 'idRecycler'");
    target.idRecycler = finder.castView(view, R.id.id_recycler, "field 'idRecycler'");
  }

  @Override public void unbind(T target) {
    target.idRecycler = null;
  }
}
