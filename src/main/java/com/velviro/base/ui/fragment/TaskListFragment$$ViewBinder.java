/*
 * ButterKnife view binder for TaskListFragment: bind looks each view up by id in source, casts it
 * to the type of the matching field on the target, and stores it there; unbind sets the same nine
 * fields back to null. bind must run before the fragment uses any of these fields, because every
 * one of them is null until then.
 */
package com.velviro.base.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevel.R;

/**
 * <P>
 *  ButterKnife注解生成的bind注解类
 * </p>
 */
public class TaskListFragment$$ViewBinder<T extends com.velviro.base.ui.fragment.TaskListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding for TaskListFragment. The three bar texts and the outside frame route their clicks to
   * onClick.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so every id bound below must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.id_tv_selected_one, "field 'idTvSelectedOne' and method 'onClick'");
    target.idTvSelectedOne = finder.castView(view, R.id.id_tv_selected_one, "field 'idTvSelectedOne'");
    // All four clickable views share one onClick on the target, which must tell them apart by the
    // clicked view's id; ButterKnife's debouncing listener sits in between.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This divider is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.id_view_line_two, "field 'idViewLineTwo'");
    target.idViewLineTwo = view;
    view = finder.findRequiredView(source, R.id.id_tv_selected_two, "field 'idTvSelectedTwo' and method 'onClick'");
    target.idTvSelectedTwo = finder.castView(view, R.id.id_tv_selected_two, "field 'idTvSelectedTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_selected_three, "field 'idTvSelectedThree' and method 'onClick'");
    target.idTvSelectedThree = finder.castView(view, R.id.id_tv_selected_three, "field 'idTvSelectedThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // idLlOne, idSelectedAllLl, the recycler and the refresh layout are bound for use in code only
    // and get no click listener.
    view = finder.findRequiredView(source, R.id.id_llOne, "field 'idLlOne'");
    target.idLlOne = finder.castView(view, R.id.id_llOne, "field 'idLlOne'");
    view = finder.findRequiredView(source, R.id.id_fl_selected_outside, "field 'idFlSelectedOutside' and method 'onClick'");
    target.idFlSelectedOutside = finder.castView(view, R.id.id_fl_selected_outside, "field 'idFlSelectedOutside'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_selected_all_ll, "field 'idSelectedAllLl'");
    target.idSelectedAllLl = finder.castView(view, R.id.id_selected_all_ll, "field 'idSelectedAllLl'");
    view = finder.findRequiredView(source, R.id.id_recycler, "field 'idRecycler'");
    target.idRecycler = finder.castView(view, R.id.id_recycler, "field 'idRecycler'");
    view = finder.findRequiredView(source, R.id.id_refreshLayout, "field 'idRefreshLayout'");
    target.idRefreshLayout = finder.castView(view, R.id.id_refreshLayout, "field 'idRefreshLayout'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.idTvSelectedOne = null;
    target.idViewLineTwo = null;
    target.idTvSelectedTwo = null;
    target.idTvSelectedThree = null;
    target.idLlOne = null;
    target.idFlSelectedOutside = null;
    target.idSelectedAllLl = null;
    target.idRecycler = null;
    target.idRefreshLayout = null;
  }
}
