/*
 * ButterKnife binder for MessageListActivity2: bind finds the pull-to-refresh list, the no-info
 * text and the no-info container by id and casts each into its target field, and unbind nulls
 * those three fields; no listeners are attached.
 */
package com.velviro.cloudtraining.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevel.R;

public class MessageListActivity2$$ViewBinder<T extends com.velviro.cloudtraining.activity.MessageListActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout lacks the id, so all three
    // ids must be present.
    view = finder.findRequiredView(source, R.id.pull_to_refresh_listview, "field 'pullToRefreshListview'");
    target.pullToRefreshListview = finder.castView(view, R.id.pull_to_refresh_listview, "field 'pullToRefreshListview'");
    view = finder.findRequiredView(source, R.id.noinfo_tv, "field 'noinfoTv'");
    target.noinfoTv = finder.castView(view, R.id.noinfo_tv, "field 'noinfoTv'");
    view = finder.findRequiredView(source, R.id.id_rl_no_info_all, "field 'id_rl_no_info_all'");
    target.id_rl_no_info_all = finder.castView(view, R.id.id_rl_no_info_all, "field 'id_rl_no_info_all'");
  }

  @Override public void unbind(T target) {
    target.pullToRefreshListview = null;
    target.noinfoTv = null;
    target.id_rl_no_info_all = null;
  }
}
