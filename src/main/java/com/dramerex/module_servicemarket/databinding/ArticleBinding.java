/*
 * Abstract base for the article layout's binding. It holds the bindable SMArticleBean that
 * ArticleBindingImpl reads to fill a cover image, a title and a time text.
 */
package com.dramerex.module_servicemarket.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dramerex.module_servicemarket.model.entities.response.SMArticleBean;

public abstract class ArticleBinding extends ViewDataBinding {

    @Bindable
    protected SMArticleBean article;

    protected ArticleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
