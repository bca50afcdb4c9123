/*
 * Binds eight views from the layout to fields of WeiXiuInfoDelegate: texts for the name, status,
 * report and an arrow value, plus four image views. Unbind clears those fields again.
 */
package com.velviro.sssb.bywx;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevel.R;

public class WeiXiuInfoDelegate$$ViewBinder<T extends com.velviro.sssb.bywx.WeiXiuInfoDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so a
    // renamed id breaks binding at runtime instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tvEmployeeName, "field 'tvEmployeeName'");
    // castView casts the found view to the field's declared type and reports the same description
    // if the cast fails.
    target.tvEmployeeName = finder.castView(view, R.id.tvEmployeeName, "field 'tvEmployeeName'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tvReport, "field 'tvReport'");
    target.tvReport = finder.castView(view, R.id.tvReport, "field 'tvReport'");
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
    target.img3 = finder.castView(view, R.id.img3, "field 'img3'");
    view = finder.findRequiredView(source, R.id.img4, "field 'img4'");
    target.img4 = finder.castView(view, R.id.img4, "field 'img4'");
    view = finder.findRequiredView(source, R.id.tv_arrow_value, "field 'tvArrowValue'");
    target.tvArrowValue = finder.castView(view, R.id.tv_arrow_value, "field 'tvArrowValue'");
  }

  /**
   * Nulling every bound field lets the target drop its view references.
   */
  @Override public void unbind(T target) {
    target.tvEmployeeName = null;
    target.tvStatus = null;
    target.tvReport = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.tvArrowValue = null;
  }
}
