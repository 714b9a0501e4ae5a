/*
 * Hosts one fragment per tab in a shared container and swaps them through FragmentManager
 * transactions as the selected tab changes. Callers run setup first, because addTab's empty
 * content views and every transaction use the context, manager and container id it stores; tabs
 * are then added with addTab. On attach to the window the host takes back fragments the manager
 * already holds under each tab's tag, detaches all of them except the current tab's, and shows the
 * current tab. After that, each tab change detaches the last fragment and adds or reattaches the
 * new one. The attached flag keeps tab changes made before attachment from touching fragments.
 */
package com.dramerex.lib_common.widgets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabHost whose tabs are fragments: the fragment of the current tab is shown in the container
 * given to setup, the others are detached. Each tab's fragment is created the first time its tab
 * is shown and kept in its TabEntry.
 */
public class TabFragmentHost extends TabHost implements TabHost.OnTabChangeListener {

    private final List<TabEntry> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * The caller's listener: the host itself stays registered with TabHost and forwards every
     * change here.
     */
    private OnTabChangeListener onTabChangeListener;
    /**
     * Entry whose fragment is attached now; doTabChanged compares against it so that reselecting
     * the same tab does nothing.
     */
    private TabEntry lastTab;
    private boolean attached;

    public TabFragmentHost(Context context) {
        super(context, null);
    }

    public TabFragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // Registers through super because the override below only stores the caller's listener;
        // without this call the host would never hear of tab changes.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        // The tab's own content is an empty view: the fragment shows in the container instead.
        tabSpec.setContent(tag -> new View(context));
        tabs.add(new TabEntry(tabSpec.getTag(), fragmentClass, args));
        addTab(tabSpec);
    }

    public List<TabEntry> getTabs() {
        return tabs;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (TabEntry entry : tabs) {
            // A fragment may already exist under this tag, for example after the activity was
            // recreated; finding it here keeps doTabChanged from making a second copy.
            entry.fragment = fragmentManager.findFragmentByTag(entry.tag);
            if (entry.fragment != null && !entry.fragment.isDetached()) {
                if (entry.tag.equals(currentTag)) {
                    lastTab = entry;
                } else {
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    // Only fragments of other tabs are detached, so after recreation just the
                    // selected tab's fragment stays in the container.
                    ft.detach(entry.fragment);
                }
            }
        }
        attached = true;
        // Passing ft in lets the detaches above and the showing of the current tab commit as one
        // transaction. ft stays null, and nothing commits, when nothing was detached and the
        // current tab is already lastTab.
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commit();
            // Runs the commit now instead of later on the main thread, so the current fragment is
            // in place when this method returns.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Before attachment the tabs' fragments have not been taken back from the manager, so
        // changes only move the TabHost; onAttachedToWindow then shows whichever tab is current.
        // The listener below is told either way.
        if (attached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commit();
            }
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tag, FragmentTransaction ft) {
        TabEntry newTab = null;
        // There is no break, so with duplicate tags the last matching entry wins.
        for (TabEntry entry : tabs) {
            if (entry.tag.equals(tag)) {
                newTab = entry;
            }
        }
        // An unknown tag, or a reselect of the current tab, returns ft untouched, which may be
        // null.
        if (newTab == null || lastTab == newTab) {
            return ft;
        }
        if (ft == null) {
            ft = fragmentManager.beginTransaction();
        }
        if (lastTab != null && lastTab.fragment != null) {
            ft.detach(lastTab.fragment);
        }
        if (newTab.fragment == null) {
            // Made through the manager's FragmentFactory from the class name, so the class needs
            // whatever constructor that factory requires (a public no-argument one for the default
            // factory).
            newTab.fragment = fragmentManager.getFragmentFactory()
                    .instantiate(context.getClassLoader(), newTab.fragmentClass.getName());
            newTab.fragment.setArguments(newTab.args);
            // Added under the tab's tag so that findFragmentByTag in onAttachedToWindow can find
            // it again.
            ft.add(containerId, newTab.fragment, newTab.tag);
        } else {
            ft.attach(newTab.fragment);
        }
        lastTab = newTab;
        return ft;
    }

    /** One tab: its tag, and its fragment once it has been shown. */
    public static final class TabEntry {
        public final String tag;
        /**
         * Null until the tab is first shown or taken back on attach; it is public, so code holding
         * getTabs can reach it.
         */
        public Fragment fragment;
        private final Class<?> fragmentClass;
        private final Bundle args;

        TabEntry(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }
}
