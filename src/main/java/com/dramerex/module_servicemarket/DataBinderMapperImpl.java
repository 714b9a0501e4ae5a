/*
 * Resolves this module's data-binding layouts to their generated binding classes, and converts
 * between layout tags, layout ids and variable names. A layout resource id is first mapped through
 * INTERNAL_LAYOUT_ID_LOOKUP to a small local id. The view's root tag is then checked against the
 * single tag expected for that layout before the matching binding is constructed. The two nested
 * lookup classes hold the reverse tag-to-layout map and the variable-name table, and
 * collectDependencies lists the mappers of the modules this one builds on.
 */
package com.dramerex.module_servicemarket;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dramerex.module_servicemarket.databinding.ArticleBindingImpl;
import com.dramerex.module_servicemarket.databinding.ArticleItemBindingImpl;
import com.dramerex.module_servicemarket.databinding.ContainerBindingImpl;
import com.dramerex.module_servicemarket.databinding.SMProductBinding;
import com.dramerex.module_servicemarket.databinding.SMProductItemBinding;
import com.dramerex.module_servicemarket.databinding.ServiceCertificateBindingImpl;
import com.dramerex.module_servicemarket.databinding.StoreHeadBinding2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 means a
   * layout that does not belong to this module.
   */
  private static final int LAYOUT_SMACTIVITYSERVICECERTIFICATE = 1;

  private static final int LAYOUT_SMITEMARTICLE = 2;

  private static final int LAYOUT_SMITEMRVNEWS = 3;

  private static final int LAYOUT_SMITEMSTOREDYNAMIC = 4;

  private static final int LAYOUT_SMITEMSTOREHEAD = 5;

  private static final int LAYOUT_SMITEMSTOREPRODUCT = 6;

  private static final int LAYOUT_SMPRODUCT = 7;

  /**
   * Sized for the seven layouts below and filled once, when the class is initialised.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sm_activity_service_certificate, LAYOUT_SMACTIVITYSERVICECERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sm_item_article, LAYOUT_SMITEMARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sm_item_rv_news, LAYOUT_SMITEMRVNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sm_item_store_dynamic, LAYOUT_SMITEMSTOREDYNAMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sm_item_store_head, LAYOUT_SMITEMSTOREHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sm_item_store_product, LAYOUT_SMITEMSTOREPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sm_product, LAYOUT_SMPRODUCT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, sm_item_article maps to 2, the tag must be layout/sm_item_article_0, and an
    // ArticleBindingImpl is returned; a layout from another module maps to 0 and falls through to
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root view with no tag cannot be matched to a binding and throws.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SMACTIVITYSERVICECERTIFICATE: {
          // Only the _0 tag is accepted for each layout; any other tag value throws
          // IllegalArgumentException naming the layout.
          if ("layout/sm_activity_service_certificate_0".equals(tag)) {
            return new ServiceCertificateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sm_activity_service_certificate is invalid. Received: " + tag);
        }
        case  LAYOUT_SMITEMARTICLE: {
          if ("layout/sm_item_article_0".equals(tag)) {
            return new ArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sm_item_article is invalid. Received: " + tag);
        }
        case  LAYOUT_SMITEMRVNEWS: {
          if ("layout/sm_item_rv_news_0".equals(tag)) {
            return new ContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sm_item_rv_news is invalid. Received: " + tag);
        }
        case  LAYOUT_SMITEMSTOREDYNAMIC: {
          if ("layout/sm_item_store_dynamic_0".equals(tag)) {
            return new ArticleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sm_item_store_dynamic is invalid. Received: " + tag);
        }
        case  LAYOUT_SMITEMSTOREHEAD: {
          if ("layout/sm_item_store_head_0".equals(tag)) {
            return new StoreHeadBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for sm_item_store_head is invalid. Received: " + tag);
        }
        case  LAYOUT_SMITEMSTOREPRODUCT: {
          if ("layout/sm_item_store_product_0".equals(tag)) {
            return new SMProductItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sm_item_store_product is invalid. Received: " + tag);
        }
        case  LAYOUT_SMPRODUCT: {
          if ("layout/sm_product_0".equals(tag)) {
            return new SMProductBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sm_product is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // In this multi-root variant, a null or empty array returns null before any lookup, and only
    // the first view's tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case here, so after the tag check every known layout still returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id outside 0 to 3, since SparseArray.get has no other default.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the mappers of the base adapters and of the two common library modules, so their
    // bindings can be resolved alongside this module's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dramerex.lib_common.DataBinderMapperImpl());
    result.add(new com.dramerex.lib_coremodel.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so the table is built only when convertBrIdToString first touches it; ids 0
   * to 3 map to the variable names.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "marketPriceStr");
      sKeys.put(3, "priceStr");
    }
  }

  /**
   * Each root tag string maps back to its layout resource id; the map is built on the first call
   * to getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/sm_activity_service_certificate_0", R.layout.sm_activity_service_certificate);
      sKeys.put("layout/sm_item_article_0", R.layout.sm_item_article);
      sKeys.put("layout/sm_item_rv_news_0", R.layout.sm_item_rv_news);
      sKeys.put("layout/sm_item_store_dynamic_0", R.layout.sm_item_store_dynamic);
      sKeys.put("layout/sm_item_store_head_0", R.layout.sm_item_store_head);
      sKeys.put("layout/sm_item_store_product_0", R.layout.sm_item_store_product);
      sKeys.put("layout/sm_product_0", R.layout.sm_product);
    }
  }
}
