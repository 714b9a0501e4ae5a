/*
 * Adds three ACTIVITY routes in the "coremodel" group to the caller's map, for AliPayActivity,
 * ImagePagerActivity and WBShareActivity, each keyed by its own path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dramerex.lib_coremodel.share.activity.AliPayActivity;
import com.dramerex.lib_coremodel.share.activity.WBShareActivity;
import com.dramerex.lib_coremodel.showimage.ImagePagerActivity;

import java.util.Map;

public class ARouter$$Group$$coremodel implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path segments "alipay", "imageshow" and "weiboshare" do not repeat the class names, so
    // callers must use these exact strings.
    atlas.put("/coremodel/alipay", RouteMeta.build(RouteType.ACTIVITY, AliPayActivity.class, "/coremodel/alipay", "coremodel", null, -1, -2147483648));
    atlas.put("/coremodel/imageshow", RouteMeta.build(RouteType.ACTIVITY, ImagePagerActivity.class, "/coremodel/imageshow", "coremodel", null, -1, -2147483648));
    atlas.put("/coremodel/weiboshare", RouteMeta.build(RouteType.ACTIVITY, WBShareActivity.class, "/coremodel/weiboshare", "coremodel", null, -1, -2147483648));
  }
}
