/*
 * Connects CasuallyPhotoSelectFileActivity's two ListView fields to their layout ids and clears
 * them again on unbind. findRequiredView throws when an id is absent from the source view, and
 * castView casts the found view to the field's ListView type.
 */
package com.velviro.outunit.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenbevel.R;

public class CasuallyPhotoSelectFileActivity$$ViewBinder<T extends CasuallyPhotoSelectFileActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_ll_title_ListView, "field 'id_ll_title_ListView'");
        target.id_ll_title_ListView = finder.castView(view, R.id.id_ll_title_ListView, "field 'id_ll_title_ListView'");
        view = finder.findRequiredView(source, R.id.id_ll_content_ListView, "field 'id_ll_content_ListView'");
        target.id_ll_content_ListView = finder.castView(view, R.id.id_ll_content_ListView, "field 'id_ll_content_ListView'");
    }

    /**
     * Nulling both fields drops the activity's references to the views.
     */
    @Override public void unbind(T target) {
        target.id_ll_title_ListView = null;
        target.id_ll_content_ListView = null;
    }
}
