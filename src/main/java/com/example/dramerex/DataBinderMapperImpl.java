/*
 * Tells the data binding runtime how to build the binding for this module's one layout and how to
 * turn binding variable ids into names. A layout resource id is first narrowed to a local constant
 * through LAYOUT_IDS. The view's tag is then checked, and only a matching tag produces a
 * FragmentMineBinding; a layout it doesn't know yields null. getLayoutId maps a tag back to its
 * layout id, and collectDependencies hands back the mappers of the listed library modules so their
 * layouts are covered too.
 */
package com.example.dramerex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.dramerex.mine.FragmentMineBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTMINE = 1;

  /**
   * Keyed by layout resource id. SparseIntArray.get returns 0 for a missing key, which is why the
   * local constants start at 1 and callers test for a value above 0.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(1);

  static {
    LAYOUT_IDS.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id this mapper doesn't know gives 0 here, skips the block and ends in null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMINE: {
          // Only the tag that InnerLayoutIdLookup also keys on is accepted. Any other tag means
          // the view doesn't match the layout that the binding's fixed view indices were built
          // for, so construction is refused.
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 stands for "no layout", both for a null tag and for a tag missing from the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dramerex.lib_common.DataBinderMapperImpl());
    result.add(new com.dramerex.lib_coremodel.DataBinderMapperImpl());
    result.add(new com.dramerex.module_operationalbible.DataBinderMapperImpl());
    result.add(new com.dramerex.module_personal.DataBinderMapperImpl());
    result.add(new com.dramerex.module_servicemarket.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names indexed by binding variable id 0 to 39. FragmentMineBinding.setVariable compares against
   * these same numbers, for example 18 for mContext and 39 for yukeAdapter.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(40);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adId");
      sKeys.put(2, "adImg");
      sKeys.put(3, "adLink");
      sKeys.put(4, "adapter");
      sKeys.put(5, "bindingPhone");
      sKeys.put(6, "bingdingWx");
      sKeys.put(7, "bottomData");
      sKeys.put(8, "collectCount");
      sKeys.put(9, "data");
      sKeys.put(10, "dot");
      sKeys.put(11, "evaluationtoastCount");
      sKeys.put(12, "headImageUrl");
      sKeys.put(13, "headImg");
      sKeys.put(14, "info");
      sKeys.put(15, "infoAdapter");
      sKeys.put(16, "layoutManager");
      sKeys.put(17, "login");
      sKeys.put(18, "mContext");
      sKeys.put(19, "marketPriceStr");
      sKeys.put(20, "moreClickListener");
      sKeys.put(21, "name");
      sKeys.put(22, "needInfoPerfect");
      sKeys.put(23, "onClickListener");
      sKeys.put(24, "phone");
      sKeys.put(25, "postCount");
      sKeys.put(26, "priceStr");
      sKeys.put(27, "recommendAdapter");
      sKeys.put(28, "recommendCount");
      sKeys.put(29, "seller");
      sKeys.put(30, "setPassword");
      sKeys.put(31, "showSigned");
      sKeys.put(32, "userName");
      sKeys.put(33, "verifyStatus");
      sKeys.put(34, "vip");
      sKeys.put(35, "vipImageUrl1");
      sKeys.put(36, "vipImageUrl2");
      sKeys.put(37, "vipImageUrl3");
      sKeys.put(38, "vipList");
      sKeys.put(39, "yukeAdapter");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
    }
  }
}
