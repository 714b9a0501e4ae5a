/*
 * Turns an inflated root view and a layout id into the generated binding for that layout. The
 * static table from root tag to layout id is filled once when the class loads and is only read
 * after that. getDataBinder first checks that the view's tag names the same layout that was asked
 * for, then picks the binding class by id. getLayoutId answers from the same table. A new layout
 * needs both a table entry and its own branch in getDataBinder.
 */
package com.dramerex.module_personal;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dramerex.module_personal.databinding.ActivityAccountPhoneBindingImpl;
import com.dramerex.module_personal.databinding.ActivityVipCenterBindingImpl;
import com.dramerex.module_personal.databinding.MembercenterItemHeadBindingImpl;
import com.dramerex.module_personal.databinding.MembercenterItemHorizontalrecyBindingImpl;
import com.dramerex.module_personal.databinding.PersonalVipItemLegalRight2BindingImpl;
import com.dramerex.module_personal.databinding.PersonalVipItemLegalRightBindingImpl;
import com.dramerex.module_personal.databinding.PersonalVipItemPrivilegeBindingImpl;
import com.dramerex.module_personal.databinding.PersonalVipItemPrivilegeChildBindingImpl;
import com.dramerex.module_personal.databinding.PersonalVipItemRecordBindingImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The data-binding mapper of module_personal, as the data-binding compiler generates it: each
 * binding layout of the module, known by its id and by its root tag "layout/NAME_0", to its
 * binding class. The app's mapper reaches it through collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are the tags found on the layouts' root views; values are the matching R.layout ids, so
     * both lookups below read one table.
     */
    private static final Map<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<>();

    static {
        LAYOUT_IDS_BY_TAG.put("layout/activity_account_phone_0", R.layout.activity_account_phone);
        LAYOUT_IDS_BY_TAG.put("layout/activity_vip_center_0", R.layout.activity_vip_center);
        LAYOUT_IDS_BY_TAG.put("layout/membercenter_item_head_0", R.layout.membercenter_item_head);
        LAYOUT_IDS_BY_TAG.put("layout/membercenter_item_horizontalrecy_0", R.layout.membercenter_item_horizontalrecy);
        LAYOUT_IDS_BY_TAG.put("layout/personal_vip_item_legal_right_0", R.layout.personal_vip_item_legal_right);
        LAYOUT_IDS_BY_TAG.put("layout/personal_vip_item_legal_right2_0", R.layout.personal_vip_item_legal_right2);
        LAYOUT_IDS_BY_TAG.put("layout/personal_vip_item_privilege_0", R.layout.personal_vip_item_privilege);
        LAYOUT_IDS_BY_TAG.put("layout/personal_vip_item_privilege_child_0", R.layout.personal_vip_item_privilege_child);
        LAYOUT_IDS_BY_TAG.put("layout/personal_vip_item_record_0", R.layout.personal_vip_item_record);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag can be null, or an object other than a String set by other code; the instanceof
        // test sends both to null.
        Object tag = view.getTag();
        Integer tagLayoutId = tag instanceof String ? LAYOUT_IDS_BY_TAG.get(tag) : null;
        // Null is tested first, so the != that follows unboxes a real Integer and compares values.
        // For example, a view tagged "layout/activity_vip_center_0" asked for as
        // R.layout.activity_account_phone gives null.
        if (tagLayoutId == null || tagLayoutId != layoutId) {
            // Not one of this module's layouts, or a view of another layout: another mapper answers.
            return null;
        }
        // Each branch compares plain ints, and its order carries no meaning because the ids are
        // distinct.
        if (layoutId == R.layout.activity_account_phone) {
            return new ActivityAccountPhoneBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_vip_center) {
            return new ActivityVipCenterBindingImpl(component, view);
        } else if (layoutId == R.layout.membercenter_item_head) {
            return new MembercenterItemHeadBindingImpl(component, view);
        } else if (layoutId == R.layout.membercenter_item_horizontalrecy) {
            return new MembercenterItemHorizontalrecyBindingImpl(component, view);
        } else if (layoutId == R.layout.personal_vip_item_legal_right) {
            return new PersonalVipItemLegalRightBindingImpl(component, view);
        } else if (layoutId == R.layout.personal_vip_item_legal_right2) {
            return new PersonalVipItemLegalRight2BindingImpl(component, view);
        } else if (layoutId == R.layout.personal_vip_item_privilege) {
            return new PersonalVipItemPrivilegeBindingImpl(component, view);
        } else if (layoutId == R.layout.personal_vip_item_privilege_child) {
            return new PersonalVipItemPrivilegeChildBindingImpl(component, view);
        }
        // Only personal_vip_item_record reaches this line, because the tag check has already
        // narrowed layoutId to the nine ids in the table and eight are handled above; a layout
        // added to the table without a branch would land here.
        return new PersonalVipItemRecordBindingImpl(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null for every layout, so no binding over several root views is made by this
        // mapper.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Both a null tag and an unknown tag give 0, which no Android resource id takes, so 0
        // means "not mine".
        Integer layoutId = tag == null ? null : LAYOUT_IDS_BY_TAG.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR names are known here; every id gives null.
        return null;
    }
}
