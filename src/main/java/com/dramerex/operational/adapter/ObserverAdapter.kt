/*
 * Binds observer entries into rows that show a round cover image, a name, a description and an
 * optional action button, and routes taps from them. A tap on the row opens the observer home
 * route keyed by the bean's key. A tap on the button either opens a link route, or for a subscribe
 * type calls subscribeAll when the user is logged in and opens the login route otherwise. The same
 * jumpUrl bean is attached to every route opened here. After a successful subscribe, the button's
 * type and title are changed in place on the bean.
 */
package com.dramerex.operational.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.ColorUtils
import com.dramerex.module_operationalbible.R

/**
 * config supplies the button background colour, and jumpUrl is passed unchanged to every
 * navigation.
 */
class ObserverAdapter(
    val context: Context,
    private val jumpUrl: JumpUrlBean?,
    private val dataList: List<OperationalHomeResponse.ArticleBean.DataBean.ObserverBean>,
    val config: OperationalConfigResponse?
) : BaseRecyclerAdapter<OperationalHomeResponse.ArticleBean.DataBean.ObserverBean>(
    context, R.layout.operational_item_answer_observer_content, dataList
) {
    override fun convert(
        holder: ViewHolder?,
        bean: OperationalHomeResponse.ArticleBean.DataBean.ObserverBean?,
        position: Int
    ) {
        if (holder == null) return

        val imgcontent = holder.getView(R.id.img_content) as ImageView
        val tvTitle = holder.getView(R.id.tv_title) as TextView
        val tvFocus = holder.getView(R.id.tv_focus) as TextView
        val tvDescription = holder.getView(R.id.tv_description) as TextView
        val viewBg = holder.getView<View>(R.id.view_bg)

        if (bean != null) {
            // Only the first row shows the view_bg strip; every other row hides it, which also
            // clears it on recycled views.
            if (position == 0) {
                viewBg.visibility = View.VISIBLE
            } else {
                viewBg.visibility = View.GONE
            }
            tvTitle.text = bean.name
            tvDescription.text = bean.description

            GlideManager.with(context).load(bean.coverImage).circleCrop().into(imgcontent)

            // The tag records which bean this button currently belongs to, so the asynchronous
            // subscribe callback can tell whether the view has since been rebound to another row.
            tvFocus.tag = bean
            val button = bean.button
            if (button != null) {
                tvFocus.visibility = View.VISIBLE
                tvFocus.text = button.title

                // The configured colour is applied only when it passes the hex check; otherwise
                // the layout's own background is left as it is.
                if (config != null && ColorUtils.isHexColor(config.color)) {
                    tvFocus.background = ColorUtils.createRoundDrawable(config.color)
                }

                tvFocus.setOnClickListener {
                    onButtonClick(bean, button, tvFocus)
                }
            } else {
                tvFocus.visibility = View.GONE
            }

            holder.convertView.setOnClickListener() {
                onObserverClick(bean)
            }
        }
    }

    private fun onObserverClick(bean: OperationalHomeResponse.ArticleBean.DataBean.ObserverBean) {
        ARouter.getInstance().build("/observers/home")
            .withSerializable("filterBean", jumpUrl)
            .withString("observersKeyorGid", bean.key)
            .navigation(context)
    }

    private fun onButtonClick(
        bean: OperationalHomeResponse.ArticleBean.DataBean.ObserverBean,
        button: OperationalHomeResponse.ArticleBean.DataBean.ObserverBean.ObserverButton,
        tvFocus: TextView,
    ) {
        // Type "LINK" navigates to the filter route with the button's linkUrl, "SUBJECT_OBSERVER"
        // subscribes, and any other type does nothing.
        if (button?.type.equals("LINK")) {
            ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean", jumpUrl)
                .withString("linkUrl", button?.linkUrl)
                .navigation(context)
        } else if ("SUBJECT_OBSERVER" == button.type) {
            if (UserManager.getInstance().isUserLogin()) {
                CoreApi.getInstance().subscribeAll(
                    bean.key,
                    "observer",
                    jumpUrl,
                    object : HttpCallBack<String>() {
                        override fun onResponse(response: String?, position: Int) {
                            ToastUtils.show("关注成功")

                            // Turning the button into a LINK in place means a later tap on this
                            // same bean takes the link branch instead of subscribing again.
                            button?.type = "LINK"
                            button?.title = "查看主页"
                            // The label is updated only while the view still holds this bean,
                            // because after recycling it may be showing another observer.
                            if (tvFocus.tag === bean) {
                                tvFocus.text = button.title
                            }
                        }
                    })
            } else {
                ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean", jumpUrl).navigation(context)
            }
        }
    }
}
