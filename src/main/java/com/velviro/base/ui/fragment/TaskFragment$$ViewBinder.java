/*
 * Binds four views of TaskFragment's layout to its fields and routes clicks on three of them to
 * the fragment's onClick. bind looks up each id in source, fails if it is missing, casts it into
 * the target field, and wraps the click in a DebouncingOnClickListener. unbind clears the same
 * four fields, so the fragment must not use them after unbinding.
 */
package com.velviro.base.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevel.R;

/**
 * <P>
 *  ButterKnife注解生成的bind注解类
 * </p>
 */
public class TaskFragment$$ViewBinder<T extends com.velviro.base.ui.fragment.TaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description when the id is absent, so the inflated layout
    // must contain all four ids.
    view = finder.findRequiredView(source, R.id.id_tv_selected_one, "field 'idTvSelectedOne' and method 'onClick'");
    target.idTvSelectedOne = finder.castView(view, R.id.id_tv_selected_one, "field 'idTvSelectedOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_selected_two, "field 'idTvSelectedTwo' and method 'onClick'");
    target.idTvSelectedTwo = finder.castView(view, R.id.id_tv_selected_two, "field 'idTvSelectedTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // idSelectedAllLl only gets its field set; unlike the other three views it gets no click
    // listener.
    view = finder.findRequiredView(source, R.id.id_selected_all_ll, "field 'idSelectedAllLl'");
    target.idSelectedAllLl = finder.castView(view, R.id.id_selected_all_ll, "field 'idSelectedAllLl'");
    view = finder.findRequiredView(source, R.id.id_fl_selected_outside, "field 'idFlSelectedOutside' and method 'onClick'");
    target.idFlSelectedOutside = finder.castView(view, R.id.id_fl_selected_outside, "field 'idFlSelectedOutside'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    // Reached through ButterKnife.unbind, which TaskFragment calls in onDestroyView.
    target.idTvSelectedOne = null;
    target.idTvSelectedTwo = null;
    target.idSelectedAllLl = null;
    target.idFlSelectedOutside = null;
  }
}
