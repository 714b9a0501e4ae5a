/*
 * Shows recommended products as rows with a title and a logo that Glide loads with a product list
 * OSS style appended to the URL. Tapping a row opens the service detail page. Tapping the order
 * info text opens order details for a logged-in user, or the login page otherwise. Both handlers
 * live in the companion object and take the adapter explicitly. Before navigating, they set origin
 * on the shared jumpUrlBean, which changes that one object for every row and for the caller that
 * passed it in. Each handler reports the click to Sensors autotrack after navigating.
 */
package com.dramerex.x.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.services.response.ServiceDetailsResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.ImageStyles
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class RecommendProductAdapter(
    val context: Context,
    data: List<ServiceDetailsResponse.RecomeProduct?>,
    val jumpUrlBean: JumpUrlBean?
) :
    BaseRecyclerAdapter<ServiceDetailsResponse.RecomeProduct?>(
        context,
        R.layout.item_service_recome_product, data
    ) {
    protected override fun convert(
        holder: ViewHolder?,
        product: ServiceDetailsResponse.RecomeProduct?,
        position: Int
    ) {
        if (holder == null) return

        val textView = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
        val orderInfo = holder.getView<TextView>(R.id.tv_order_info)
        val imageView = holder.getView<ImageView>(com.dramerex.module.channel.R.id.img_content)

        // A null product binds no text or image and sets no listeners on this row.
        product?.apply {
            textView.text = title
            GlideManager.with(context)
                .load(ImageStyles.appendOssStyle(logo, ImageStyles.productListStyle))
                .centerCrop().into(imageView)

            // Inside apply, this is the product, so each listener captures its own row's product,
            // while the qualified this supplies the adapter.
            holder.itemView.setOnClickListener { view -> navigateToDetail(this@RecommendProductAdapter, this, view) }
            orderInfo.setOnClickListener { view -> navigateToOrderDetails(this@RecommendProductAdapter, this, view) }
        }
    }

    companion object {

        @SensorsDataInstrumented
        private fun navigateToDetail(adapter: RecommendProductAdapter, product: ServiceDetailsResponse.RecomeProduct, view: View?) {
            // When jumpUrlBean is null, the safe call skips setting origin and OriginBean is sent
            // as null.
            adapter.jumpUrlBean?.origin = "guanliantuijian"
            ARouter.getInstance().build("/app/service/detail")
                .withSerializable("OriginBean", adapter.jumpUrlBean)
                .withInt("serviceId", product.id)
                .navigation(adapter.context)

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun navigateToOrderDetails(adapter: RecommendProductAdapter, product: ServiceDetailsResponse.RecomeProduct, view: View?) {
            // Order details need a logged-in user; a guest is sent to login with the bean instead,
            // and no product id is passed.
            if (UserManager.getInstance().isLogin) {
                adapter.jumpUrlBean?.origin = "guanliantuijian"
                ARouter.getInstance().build("/app/service/orderdetails")
                    .withSerializable("OriginBean", adapter.jumpUrlBean)
                    .withInt("productId", product.id)
                    .withInt("type", 0)
                    .navigation(adapter.context)
            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", adapter.jumpUrlBean)
                    .navigation(adapter.context)
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }
}
