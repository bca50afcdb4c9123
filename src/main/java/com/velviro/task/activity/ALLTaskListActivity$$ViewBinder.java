/*
 * Binds the views of the all-tasks list screen to fields of ALLTaskListActivity. These are a
 * selection layout, four filter texts, a pull-to-refresh list and an empty-state group. Each view
 * is looked up, cast to its field type and stored, and each filter text also gets a debouncing
 * click listener that passes the clicked view to the activity.
 */
package com.velviro.task.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevel.R;

/**
 * <P>
 *  ButterKnife注解生成的bind注解类
 * </p>
 */
public class ALLTaskListActivity$$ViewBinder<T extends com.velviro.task.activity.ALLTaskListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding for ALLTaskListActivity. The four filter texts also route their clicks to onClick.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Like every lookup here, this fails at runtime if the activity's layout has no view with this
    // id, so the layout ids and these references must change together.
    view = finder.findRequiredView(source, R.id.id_ll_selected_all_layout, "field 'id_ll_selected_all_layout'");
    target.id_ll_selected_all_layout = finder.castView(view, R.id.id_ll_selected_all_layout, "field 'id_ll_selected_all_layout'");
    view = finder.findRequiredView(source, R.id.id_rl_no_info_all, "field 'id_rl_no_info_all'");
    target.id_rl_no_info_all = finder.castView(view, R.id.id_rl_no_info_all, "field 'id_rl_no_info_all'");
    // The description names both the field and the method, so a missing view's error also shows
    // that the click binding failed.
    view = finder.findRequiredView(source, R.id.id_tv_selected_time_begin, "field 'id_tv_selected_time_begin' and method 'onClick'");
    target.id_tv_selected_time_begin = finder.castView(view, R.id.id_tv_selected_time_begin, "field 'id_tv_selected_time_begin'");
    // All four listeners call the same onClick with the clicked view, so onClick has to tell the
    // filters apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_selected_time_end, "field 'id_tv_selected_time_end' and method 'onClick'");
    target.id_tv_selected_time_end = finder.castView(view, R.id.id_tv_selected_time_end, "field 'id_tv_selected_time_end'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_selected_categories, "field 'id_tv_selected_categories' and method 'onClick'");
    target.id_tv_selected_categories = finder.castView(view, R.id.id_tv_selected_categories, "field 'id_tv_selected_categories'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_selected_status, "field 'id_tv_selected_status' and method 'onClick'");
    target.id_tv_selected_status = finder.castView(view, R.id.id_tv_selected_status, "field 'id_tv_selected_status'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The list and the two empty-state views get fields only, with no click handling.
    view = finder.findRequiredView(source, R.id.pull_to_refresh_listview, "field 'pull_to_refresh_listview'");
    target.pull_to_refresh_listview = finder.castView(view, R.id.pull_to_refresh_listview, "field 'pull_to_refresh_listview'");
    view = finder.findRequiredView(source, R.id.noinfo_img, "field 'noinfo_img'");
    target.noinfo_img = finder.castView(view, R.id.noinfo_img, "field 'noinfo_img'");
    view = finder.findRequiredView(source, R.id.noinfo_tv, "field 'noinfo_tv'");
    target.noinfo_tv = finder.castView(view, R.id.noinfo_tv, "field 'noinfo_tv'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    // After this, activity code that touches these fields gets null, so it must not run after
    // unbind.
    target.id_ll_selected_all_layout = null;
    target.id_rl_no_info_all = null;
    target.id_tv_selected_time_begin = null;
    target.id_tv_selected_time_end = null;
    target.id_tv_selected_categories = null;
    target.id_tv_selected_status = null;
    target.pull_to_refresh_listview = null;
    target.noinfo_img = null;
    target.noinfo_tv = null;
  }
}
