/*
 * Binds a recycler, a refresh layout and a manager text to fields of WeiXiuListDelegate, and
 * routes taps on the text to its onClick.
 */
package com.velviro.sssb.bywx;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenbevel.R;

public class WeiXiuListDelegate$$ViewBinder<T extends com.velviro.sssb.bywx.WeiXiuListDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_recycler, "field 'idRecycler'");
    target.idRecycler = finder.castView(view, R.id.id_recycler, "field 'idRecycler'");
    view = finder.findRequiredView(source, R.id.id_refreshLayout, "field 'idRefreshLayout'");
    target.idRefreshLayout = finder.castView(view, R.id.id_refreshLayout, "field 'idRefreshLayout'");
    view = finder.findRequiredView(source, R.id.id_tv_manager, "field 'idTvManager' and method 'onClick'");
    target.idTvManager = finder.castView(view, R.id.id_tv_manager, "field 'idTvManager'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // dispatched, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears the three fields; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.idRecycler = null;
    target.idRefreshLayout = null;
    target.idTvManager = null;
  }
}
