package com.dramerex.lib_common.base.adapter.delegate;

import com.dramerex.lib_common.base.adapter.holder.ViewHolder;

/**
 * One row type of a multi-type list: its layout, which items it takes, and how it binds one.
 * <p>
 * The delegates of the app name these three steps in several ways (getLayoutId, matches,
 * bindData, ...); each name below hands on to the next, so a delegate overrides whichever one it
 * uses and the adapter reaches it through getItemViewLayoutId, isForViewType and convert.
 */
public interface ItemViewDelegate<T> {

    default int getItemViewLayoutId() {
        return getLayoutId();
    }

    default int getLayoutId() {
        return getItemLayoutId();
    }

    default int getItemLayoutId() {
        return getLayoutRes();
    }

    default int getLayoutRes() {
        throw new IllegalStateException(getClass().getName() + " gives no layout");
    }

    default boolean isForViewType(T item, int position) {
        return matches(item, position);
    }

    default boolean matches(T item, int position) {
        return matchesType(item, position);
    }

    default boolean matchesType(T item, int position) {
        return matchesItem(item, position);
    }

    default boolean matchesItem(T item, int position) {
        return isForItem(item, position);
    }

    default boolean isForItem(T item, int position) {
        return isMatch(item, position);
    }

    default boolean isMatch(T item, int position) {
        return accepts(item, position);
    }

    default boolean accepts(T item, int position) {
        return false;
    }

    default void convert(ViewHolder holder, T t, int position) {
        bind(holder, t, position);
    }

    default void bind(ViewHolder holder, T t, int position) {
        bindData(holder, t, position);
    }

    default void bindData(ViewHolder holder, T t, int position) {
        bindView(holder, t, position);
    }

    default void bindView(ViewHolder holder, T t, int position) {
        bindItem(holder, t, position);
    }

    default void bindItem(ViewHolder holder, T t, int position) {
        onBind(holder, t, position);
    }

    default void onBind(ViewHolder holder, T t, int position) {
    }
}
