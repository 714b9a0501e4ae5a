/*
 * Binds observer entries into rows with a round avatar, a name, a latest-article link and an
 * action button, and each of these is wired to its own route. The action button can subscribe the
 * user to an observer through CoreApi; once that call succeeds, the button becomes a link by
 * changing the item's button object. Each button view is tagged with the item it was bound to, so
 * the asynchronous callback updates the text only if the recycled view still shows that item.
 */
package com.dramerex.operational.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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

class OperationalObserverAdapter(
        val context: Context,
        private val jumpUrlBean: JumpUrlBean?, private val dataList: List<OperationalHomeResponse.ArticleBean.DataBean.ObserverBean>,
        val configBean: OperationalConfigResponse?,
        private val operationalKey: String?
) :

        BaseRecyclerAdapter<OperationalHomeResponse.ArticleBean.DataBean.ObserverBean?>
        (context, R.layout.operational_item_home_observer_content, dataList) {


    override fun convert(holder: ViewHolder?, bean: OperationalHomeResponse.ArticleBean.DataBean.ObserverBean?, position: Int) {

        if (holder == null) return

        val imgContent: ImageView = holder.getView(R.id.img_content)
        val tvTitle: TextView = holder.getView(R.id.tv_title)
        val tvFocus: TextView = holder.getView(R.id.tv_focus)
        val tvDescription: TextView = holder.getView(R.id.tv_description)
        val lyArticle: LinearLayout = holder.getView(R.id.ly_article)
        val viewBg: View = holder.getView(R.id.view_bg)
        // The tag is set before the null check, so a row bound to null has its tag cleared; the
        // subscribe callback compares this tag by identity.
        tvFocus.tag = bean



        if (bean != null) {
            // Only the first row shows the background view.
            if (position == 0) {
                viewBg.visibility = View.VISIBLE
            } else {
                viewBg.visibility = View.GONE
            }


            tvTitle.text = bean.name


            val article = bean.article
            if (article != null) {
                lyArticle.visibility = View.VISIBLE
                tvDescription.text = article.title
            } else {
                // INVISIBLE keeps the article area's space. Its click listener is still set, and
                // it does nothing when there is no article.
                lyArticle.visibility = View.INVISIBLE
            }

            lyArticle.setOnClickListener {
                if (article != null) {
                    // The article id is sent as a string under messageId, together with the key,
                    // the config and the jump data.
                    ARouter.getInstance().build("/app/web").withString("messageId", article.id.toString())
                            .withString("operationalKey", operationalKey).withSerializable("operationalInfo", configBean)
                            .withSerializable("jumpurldata", jumpUrlBean)
                            .navigation(context)
                }


            }

            GlideManager.with(context).load(bean.coverImage).circleCrop().into(imgContent)


            val button = bean.button

            if (button != null) {
                tvFocus.visibility = View.VISIBLE

                tvFocus.text = button.title

                // The rounded background is replaced only when the config colour passes the hex
                // check; otherwise the existing background is kept.
                if (configBean != null && ColorUtils.isHexColor(configBean.color)) {
                    tvFocus.setBackground(ColorUtils.createRoundDrawable(configBean.color))
                }


                tvFocus.setOnClickListener {
                    // The type is read at tap time, so once a successful subscribe switches it to
                    // LINK, the next tap takes this branch. Types other than the two checked here
                    // do nothing.
                    if (button.type == "LINK") {
                        ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", jumpUrlBean).withString("linkUrl", button.linkUrl)
                                .navigation(context)
                    } else if ("SUBJECT_OBSERVER" == button.type) {

                        // Subscribing requires login; a user who is not logged in is sent to the
                        // login route with the jump data under fliterBean.
                        if (UserManager.getInstance().isLogin()) {

                            CoreApi.getInstance().subscribeAll(bean.key, "observer", jumpUrlBean, object : HttpCallBack<String>() {
                                override fun onResponse(t: String?, id: Int) {


                                    ToastUtils.show("关注成功")

                                    // Because the item's own button is changed, later binds of
                                    // this item show the new title and take the link branch.
                                    button.type = "LINK"
                                    button.title = "查看主页"

                                    // If the view was rebound to a different item while the
                                    // request ran, its text is left alone.
                                    if (tvFocus.tag === bean) {
                                        tvFocus.text = button.title
                                    }

                                }


                            })


                        } else {
                            ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean)
                                    .navigation(context)
                        }
                    }


                }


            } else {

                tvFocus.visibility = View.GONE
            }


            holder.getConvertView().setOnClickListener {

                // A tap on the whole row opens the observer home using bean.key, while the article
                // area and the button keep their own listeners.
                ARouter.getInstance().build("/observers/home").withSerializable("filterBean", jumpUrlBean).withString("observersKeyorGid", bean.key)
                        .navigation(context)


            }

        }
    }
}
