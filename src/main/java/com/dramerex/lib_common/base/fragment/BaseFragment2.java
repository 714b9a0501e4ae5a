package com.dramerex.lib_common.base.fragment;

/**
 * A fragment that always names its layout, builds its views and loads its data.
 */
public abstract class BaseFragment2 extends BaseFragment {

    @Override
    protected abstract int getLayoutId();

    @Override
    protected abstract void initUi();

    @Override
    protected abstract void loadData();
}
