/*
 * Abstract binding for a layout with no variables; it only forwards the component, root view and
 * observed-field count to ViewDataBinding.
 */
package com.dramerex.module_servicemarket.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {

    protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
