/*
 * bind looks up the required R.id.recycler view and assigns it to target.recycler, failing if the
 * view is absent; unbind clears that field.
 */
package com.velviro.worktask.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.fenbevel.R;

public class WorkTaskActivity$$ViewBinder<T extends com.velviro.worktask.activity.WorkTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
  }

  @Override
  public void unbind(final T target) {
    target.recycler = null;
  }
}
