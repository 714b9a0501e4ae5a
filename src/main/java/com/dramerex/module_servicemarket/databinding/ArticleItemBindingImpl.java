/*
 * Fills an article list row (root LinearLayout, cover ImageView, title and time TextViews) from an
 * SMArticleBean. Changes are recorded as bits in dirtyFlags and followed by a rebind request.
 * executeBindings reads and resets the bits atomically, then pushes the article's image URL, title
 * and time into the views whenever the article changed or a full rebind was asked for.
 */
package com.dramerex.module_servicemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dramerex.lib_coremodel.binding.BindingAdapters;
import com.dramerex.module_servicemarket.BrKeys;
import com.dramerex.module_servicemarket.model.entities.response.SMArticleBean;

public class ArticleItemBindingImpl extends ArticleItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView coverImage;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView timeText;
    /**
     * Bit 1 is set by setArticle and bit 2 by invalidateAll. Both are read and written only while
     * holding this object's lock.
     */
    private long dirtyFlags;

    public ArticleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped from the row; index 0 is the root and indices 1 to 3 are the image
        // and the two texts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                ArticleItemBindingImpl.includedLayouts, ArticleItemBindingImpl.viewIds));
    }

    private ArticleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        this.setRootTag(root);

        // Sets bit 2 and schedules the first bind, so a freshly created row shows cleared views
        // even before an article is assigned.
        this.invalidateAll();
    }

    @Override
    public void setArticle(@Nullable SMArticleBean article) {
        this.article = article;
        synchronized (this) {
            // The OR keeps any earlier bit. For example, setArticle right after construction
            // leaves 2 | 1 = 3.
            dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(BrKeys.DATA);
        // The rebind is only scheduled here; executeBindings does the view work later.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String imgUrl = null;
        long dirtyFlags = 0;
        String title = null,time = null;
        synchronized (this) {
            // Snapshot and reset happen together under the lock, so a concurrent setArticle is
            // never lost between reading and clearing.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        SMArticleBean article = this.article;

        // 0x3 matches bit 1 or bit 2. A null article skips the getters, leaving all three values
        // null.
        if ((dirtyFlags & 0x3L) != 0L && article != null) {
            imgUrl = article.getImgUrl();
            title = article.getTitle();
            time = article.getTime();
        }

        // Runs for a null article too, so a recycled row does not keep the previous article's
        // image and text.
        if ((dirtyFlags & 0x3L) != 0L) {
            BindingAdapters.setDefaultImg(this.coverImage, imgUrl);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.timeText,time);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Ids other than BrKeys.DATA return false; a non-SMArticleBean value throws
        // ClassCastException.
        if (BrKeys.DATA == variableId) {
            this.setArticle((SMArticleBean) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

}
