/*
 * Abstract binding for an article list item. It keeps the bindable SMArticleBean and declares
 * setArticle, which ArticleItemBindingImpl implements by marking the item dirty and scheduling a
 * rebind of its cover, title and time views.
 */
package com.dramerex.module_servicemarket.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dramerex.module_servicemarket.model.entities.response.SMArticleBean;

abstract public class ArticleItemBinding extends ViewDataBinding {

    @Bindable
    protected SMArticleBean article;

    protected ArticleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setArticle(@Nullable SMArticleBean article);
}
