/*
 * Implements the account phone binding. The constructor maps the layout's views into six slots,
 * assigns them and schedules a first full bind. setPhone, or setVariable with the phone id, stores
 * the value, marks a dirty bit and requests a rebind. executeBindings later takes the dirty bits
 * under the object lock and pushes the derived state onto the views. Whether the phone is empty
 * decides the phone field's enabled state, the button text and the visibility of a third text
 * view.
 */
package com.dramerex.module_personal.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dramerex.lib_common.widgets.SearchEditText;
import com.dramerex.lib_common.widgets.overscroll.OverScrollLayout;
import com.dramerex.module_personal.BR;
import com.dramerex.module_personal.R;

public class ActivityAccountPhoneBindingImpl extends ActivityAccountPhoneBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Puts the two views that have ids but no binding expression in slots 4 and 5 of the array built
   * by mapBindings; slots 0 to 3 hold the bound views.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.account_phone_et_yzm, 4);
    sViewsWithIds.put(R.id.account_phone_tv_yzm, 5);
  }

  // views
  @NonNull
  private final OverScrollLayout mboundView0;

  @NonNull
  private final Button mboundView2;

  @NonNull
  private final TextView mboundView3;

  // General
  private long mDirtyFlags = -1L;

  public ActivityAccountPhoneBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityAccountPhoneBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (SearchEditText) bindings[1]
        , (SearchEditText) bindings[4]
        , (TextView) bindings[5]
        );
    // Clearing the tags removes the markers mapBindings used to place each bound view.
    this.accountPhoneEtPhone.setTag(null);
    this.mboundView0 = (OverScrollLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (Button) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2 instead of OR-ing it in drops a pending phone bit, which changes nothing
        // because 0x2 alone already passes every 0x3 check in executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Returns false for any variable id other than phone, so callers can tell that the variable
      // does not belong to this layout.
      if (BR.phone == variableId) {
          setPhone((String) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setPhone(@Nullable String Phone) {
    this.mPhone = Phone;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged tells observers of the binding itself about the change, while
    // requestRebind schedules executeBindings to update the views.
    notifyPropertyChanged(BR.phone);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reading and clearing the flags in one locked step means a setPhone that arrives during
        // this pass sets a fresh bit and gets its own pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String phone = this.mPhone;
    boolean phoneEmpty = false;
    boolean phoneEmptyInt0Visibility0 = false;
    java.lang.String phoneEmptyBooleanStrTrue5StrFalse6 = null;
    int phoneEmptyInt0Visibility8 = 0;

    if ((dirtyFlags & 0x3L) != 0) {
        if((dirtyFlags & 0x3L) != 0) {
            // TextUtils.isEmpty treats null and a zero-length string alike, so an unset phone is
            // handled the same as an empty one.
            phoneEmpty = TextUtils.isEmpty(phone);
            if((dirtyFlags & 0x3L) != 0) {
                if(phoneEmpty) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            phoneEmptyInt0Visibility0 = phoneEmpty;
            // the hint view is only shown while no phone number is bound
            if((dirtyFlags & 0x3L) != 0) {
              phoneEmptyInt0Visibility8 = phoneEmpty ? View.VISIBLE : View.GONE;
            }
            // Example: a null phone gives personal_str_5 on the button and an enabled phone field.
            // A phone of 12345 gives personal_str_6 and a disabled field showing 12345.
            phoneEmptyBooleanStrTrue5StrFalse6 = phoneEmpty ?
            mboundView2.getResources().getString(R.string.personal_str_5)
            : mboundView2.getResources().getString(R.string.personal_str_6);
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.accountPhoneEtPhone.setEnabled(phoneEmptyInt0Visibility0);
      // TextViewBindingAdapter.setText skips the update when the text is unchanged, so a rebind
      // does not reset the field's content while it already matches.
      TextViewBindingAdapter.setText(this.accountPhoneEtPhone, phone);
      TextViewBindingAdapter.setText(this.mboundView2, phoneEmptyBooleanStrTrue5StrFalse6);
      this.mboundView3.setVisibility(phoneEmptyInt0Visibility8);
    }
  }
}
