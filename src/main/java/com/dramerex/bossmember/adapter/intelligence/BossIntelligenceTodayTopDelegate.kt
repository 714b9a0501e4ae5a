/*
 * Binds the "today_top" row with the same layout and mostly the same steps as the default entry:
 * text fields, three image slots, keyword tags that navigate, and a like button gated on login. It
 * claims only beans whose itemType is "today_top" and does not check typeNoMore. Compared with the
 * default entry, it shows the like count unformatted, uses fixed hex colors for the like state,
 * and passes the total image count to the third slot. Card and tag taps send jumpUrlBean as the
 * filter bean, and like taps go to adapterListener.
 */
package com.dramerex.bossmember.adapter.intelligence

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.boss.intelligence.IntelligenceListener
import com.dramerex.data.bossmember.response.BossIntelliGenceListResponse.IntelligenceDataBean
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.WarpLinearLayout
import com.example.dramerex.R
import customview.ImageAngleMark

/***
 * @Description 商情头部item
 */
class BossIntelligenceTodayTopDelegate(
    val context: Context?,
    private val showType: Int,
    private val columnId:Int,
    private val jumpUrlBean: JumpUrlBean,
    private val adapterListener: IntelligenceListener
) : ItemViewDelegate<IntelligenceDataBean> {
    override fun convert(
        holder: ViewHolder?,
        bean: IntelligenceDataBean?,
        position: Int
    ) {
        // Views are fetched before the bean check, so a null bean leaves the recycled row
        // unchanged.
        if(holder == null){
            return
        }
        val itemTitle = holder.getView<TextView>(R.id.tv_item_title)
        val tvContent = holder.getView<TextView>(R.id.tv_item_content)
        val llImgs = holder.getView<LinearLayout>(R.id.ll_picture)
        val lyTagContent = holder.getView<WarpLinearLayout>(R.id.ly_tag_content)
        val tvZan = holder.getView<TextView>(R.id.tv_zan)
        val tvTime = holder.getView<TextView>(R.id.tvTime)
        if(bean == null){
            return
        }

        //标题
        itemTitle.text = bean.title
        tvContent.text = bean.content
        tvTime.text = bean.showTime
        // Null or empty title or content hides that view.
        itemTitle.visibility = if(TextUtils.isEmpty(bean.title)) View.GONE else View.VISIBLE
        tvContent.visibility = if(TextUtils.isEmpty(bean.content)) View.GONE else View.VISIBLE
        //图片
        val imgUrls = bean.imgUrls
        // Removes the previous bind's slots, because recycled holders keep them.
        llImgs.removeAllViews()
        llImgs.visibility = if (imgUrls.size == 0) View.GONE else View.VISIBLE
        // Three weighted slots are always added, and missing images get an empty URL and 0, so the
        // widths stay equal for any image count.
        for (index in 0..2){
            val imageAngleMark = ImageAngleMark(context)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.weight =1f
            // Each slot gets a 5dp end margin, which is removed only for the third slot when there
            // are more than three images.
            layoutParams.marginEnd = DensityUtils2.dip2px(AppContext.getContext(),5f)
            if(index < imgUrls.size){
                if(imgUrls.size>3 && index == 2 ){
                    // Passes the total count rather than the hidden count: with 5 URLs, the third
                    // slot gets 5.
                    imageAngleMark.setImage(imgUrls[index],imgUrls.size)
                    layoutParams.marginEnd = 0
                }else{
                    imageAngleMark.setImage(imgUrls[index],0)
                }
            }else{
                imageAngleMark.setImage("",0)
            }
            imageAngleMark.layoutParams = layoutParams

            llImgs.addView(imageAngleMark)
        }

        //关键字
        lyTagContent.removeAllViews()
        // The tag container is cleared and hidden when columns is empty; each tag is rebuilt on
        // every bind.
        lyTagContent.visibility = if (bean.columns.isEmpty()) View.GONE else View.VISIBLE
        for (columns in bean.columns) {
            //动态加载关键字标签
            val inflater = LayoutInflater.from(context)
            // Inflated with no parent, so layout params come from the WarpLinearLayout when the
            // tag is added.
            val tagLayout = inflater.inflate(R.layout.item_tagfly_boss_member, null, false) as TextView
            tagLayout.text = columns.title
            lyTagContent.addView(tagLayout)

            //设置点击
            tagLayout.setOnClickListener(View.OnClickListener {
                // showType above 0 opens details with the tag id as intelligenceId; otherwise it
                // opens the list with the tag id as columnId and the tag title as the name.
                if (showType > 0) {
                    ARouter.getInstance()
                        .build("/bossmember/details")
                        .withInt("intelligenceId", columns.id)
                        .withInt("columnId", columnId)
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                        .navigation(context)
                } else {
                    ARouter.getInstance()
                        .build("/bossmember/intelligence/list")
                        .withInt("columnId", columns.id)
                        .withString("intelliGenceName", columns.title)
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                        .navigation(context)
                }
            })
        }

        //点赞样式
        tvZan.text = bean.likeModel.likeCount.toString()
        //判断是否点赞-状态
        if (bean.likeModel.isLike) {
            // The like count above is shown as the raw number. context!! throws
            // NullPointerException if the delegate got a null context.
            val drawable = ContextCompat.getDrawable(context!!, R.mipmap.icon_zan_press)
            // Bounds must be set because setCompoundDrawables draws with the bounds as given.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvZan.setCompoundDrawables(drawable, null, null, null)
            // Fixed colors are parsed on every bind instead of coming from color resources.
            tvZan.setTextColor(Color.parseColor("#D69B76"))
        } else {
            val drawable = ContextCompat.getDrawable(context!!, R.mipmap.icon_zan_result)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvZan.setCompoundDrawables(drawable, null, null, null)
            tvZan.setTextColor(Color.parseColor("#B2B2B2"))
        }

        //点击点赞
        tvZan.setOnClickListener(View.OnClickListener {
            //判断是否登录，未登录去登录
            if (!UserManager.getInstance().isLogin()) {
                // When logged out, the tap only opens the login route and returns.
                ARouter.getInstance().build("/user/login").navigation(context)
                return@OnClickListener
            }
            //判断是否点赞-状态
            if (bean.likeModel.isLike) {
                // Liked entries go to onIntelligenceItemClick, and unliked ones to
                // onIntelligenceItemAction with the title; both calls carry the position and bean.
                adapterListener.onIntelligenceItemClick("intelligence", bean.id,position,bean)
            } else {
                adapterListener.onIntelligenceItemAction("intelligence", bean.title,bean.id, position,bean)
            }
        })

        //去详情
        holder.getConvertView().setOnClickListener(View.OnClickListener {
            // bean.id is parsed when tapped, so a non-numeric id throws NumberFormatException.
            ARouter.getInstance()
                .build("/bossmember/details")
                .withInt("intelligenceId", Integer.parseInt(bean.id))
                .withInt("columnId", columnId)
                .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                .navigation(context)
        })
    }

    /**
     * Shares its layout with the default entry delegate.
     */
    override fun getItemViewLayoutId(): Int {
        return R.layout.adapter_bossintelli
    }

    override fun isForViewType(
        bean: IntelligenceDataBean?,
        position: Int
    ): Boolean {
        // The match is exact and case-sensitive; a non-empty typeNoMore does not exclude the bean
        // here.
        return bean != null && bean.itemType == "today_top"
    }
}
