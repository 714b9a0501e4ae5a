/*
 * Binds the default intelligence entry: title, content, time, three image slots, tappable keyword
 * tags and a like counter. It claims any non-null bean whose itemType and typeNoMore are both
 * empty, so it handles the rows that the itemType-specific delegates leave. Tag taps and card taps
 * navigate through ARouter and carry originJumpUrl as the filter bean. Like taps require login and
 * then pass the bean and position to adapterListener, which carries out the like handling.
 */
package com.dramerex.bossmember.adapter.intelligence

import android.content.Context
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
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.WarpLinearLayout
import com.example.dramerex.R
import customview.ImageAngleMark

/***
 * @Description 商情推荐Item
 */
class BossIntelligenceItemDelegate(
    val context: Context?,
    private val showType: Int,
    private val columnId:Int,
    private val originJumpUrl: JumpUrlBean,
    private val adapterListener: IntelligenceListener
) : ItemViewDelegate<IntelligenceDataBean> {
    /**
     * Views are looked up before the bean check, so a null bean leaves the recycled row showing
     * whatever it last held.
     */
    override fun convert(
        holder: ViewHolder?,
        bean: IntelligenceDataBean?,
        position: Int
    ) {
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
        // Null or empty text hides its view, so an entry with only a title or only content
        // collapses the unused line.
        itemTitle.visibility = if(TextUtils.isEmpty(bean.title)) View.GONE else View.VISIBLE
        tvContent.visibility = if(TextUtils.isEmpty(bean.content)) View.GONE else View.VISIBLE
        tvTime.text = bean.showTime
        //图片
        val imgUrls = bean.imgUrls
        // Recycled holders still contain the previous entry's slots, so they are cleared before
        // the new ones are added.
        llImgs.removeAllViews()
        // The strip is hidden when there are no URLs, but the three slots are still built below.
        llImgs.visibility = if (imgUrls.size == 0) View.GONE else View.VISIBLE
        // Always three equally weighted slots, so images keep the same width whether there are
        // one, two or three; slots past the list get an empty URL and 0 so they still take up
        // their share.
        for (index in 0..2){
            val imageAngleMark = ImageAngleMark(context)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.weight =1f
            // 5dp gap after each slot; only the third slot of an overflowing list drops its gap.
            layoutParams.marginEnd = DensityUtils2.dip2px(AppContext.getContext(),5f)
            if(index < imgUrls.size){
                // With 5 URLs, the slots show URLs 0, 1 and 2, and the third also gets 5 - 3 = 2
                // as the hidden-image count; with exactly 3, no count is passed and the 5dp margin
                // stays.
                if(imgUrls.size>3 && index == 2 ){
                    imageAngleMark.setImage(imgUrls[index],imgUrls.size - 3)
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
        // Tags are rebuilt on every bind for the same reason as the images, and the container is
        // hidden when the bean has no columns.
        lyTagContent.visibility = if (bean.columns.isEmpty()) View.GONE else View.VISIBLE
        for (columns in bean.columns) {
            //动态加载关键字标签
            val inflater = LayoutInflater.from(context)
            // Inflated without a parent, so WarpLinearLayout supplies layout params when the tag
            // is added.
            val tagLayout = inflater.inflate(R.layout.item_tagfly_boss_member, null, false) as TextView
            tagLayout.text = columns.title
            lyTagContent.addView(tagLayout)

            //设置点击
            tagLayout.setOnClickListener(View.OnClickListener {
                // showType above 0 treats the tag id as an intelligenceId and opens details;
                // otherwise it treats the tag id as a columnId and opens the list titled with the
                // tag text.
                if (showType > 0) {
                    ARouter.getInstance()
                        .build("/bossmember/details")
                        .withInt("intelligenceId", columns.id)
                        .withInt("columnId", columnId)
                        .withSerializable(
                            JumpRouter.filterBeanKey,
                            originJumpUrl
                        )
                        .navigation(context)
                } else {
                    ARouter.getInstance()
                        .build("/bossmember/intelligence/list")
                        .withInt("columnId", columns.id)
                        .withString("intelliGenceName", columns.title)
                        .withSerializable(
                            JumpRouter.filterBeanKey,
                            originJumpUrl
                        )
                        .navigation(context)
                }
            })
        }

        //点赞样式
        tvZan.text = TimeUtils.formatNumber(bean.likeModel.likeCount.toLong())
        //判断是否点赞-状态
        if (bean.likeModel.isLike) {
            // The count is formatted through TimeUtils.formatNumber. context!! throws
            // NullPointerException if the delegate was created with a null context.
            val drawable = ContextCompat.getDrawable(context!!, R.mipmap.icon_zan_press)
            // setCompoundDrawables uses the drawable's bounds as given, so without these bounds
            // the icon would not appear.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvZan.setCompoundDrawables(drawable, null, null, null)
            tvZan.setTextColor(ContextCompat.getColor(context!!, com.pelvador.uilibs.R.color.c51color))
        } else {
            val drawable = ContextCompat.getDrawable(context!!, R.mipmap.icon_zan_result)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvZan.setCompoundDrawables(drawable, null, null, null)
            tvZan.setTextColor(ContextCompat.getColor(context!!, com.pelvador.uilibs.R.color.c6color))
        }

        //点击点赞
        tvZan.setOnClickListener(View.OnClickListener {
            //判断是否登录，未登录去登录
            if (!UserManager.getInstance().isLogin()) {
                // A logged-out user goes to the plain login route with no extras, and the tap
                // stops here.
                ARouter.getInstance().build("/user/login").navigation(context)
                return@OnClickListener
            }
            if (!UserManager.getInstance().isLogin()) {
                //跳转登录
                ARouter.getInstance()
                    .build("/user/login")
                    .withSerializable("fliterBean", originJumpUrl)
                    .navigation(context)
            } else {
                //判断是否点赞-状态
                if (bean.likeModel.isLike) {
                    // An already-liked entry is sent to onIntelligenceItemClick, and an unliked
                    // one to onIntelligenceItemAction along with its title; the listener gets the
                    // position so it can update the row.
                    adapterListener.onIntelligenceItemClick("intelligence", bean.id,position,bean)
                } else {
                    adapterListener.onIntelligenceItemAction("intelligence", bean.title,bean.id, position,bean)
                }
            }
        })

        //去详情
        holder.getConvertView().setOnClickListener(View.OnClickListener {
            // Integer.parseInt runs on each tap, so a non-numeric bean.id throws
            // NumberFormatException at that point.
            ARouter.getInstance()
                .build("/bossmember/details")
                .withInt("intelligenceId", Integer.parseInt(bean.id))
                .withInt("columnId", columnId)
                .withSerializable(JumpRouter.filterBeanKey, originJumpUrl)
                .navigation(context)
        })
    }

    /**
     * Same layout as the today-top delegate, so the view ids looked up in convert must exist in
     * it.
     */
    override fun getItemViewLayoutId(): Int {
        return R.layout.adapter_bossintelli
    }

    override fun isForViewType(
        bean: IntelligenceDataBean?,
        position: Int
    ): Boolean {
        // Null and empty both count as empty, so beans without an itemType or typeNoMore fall to
        // this delegate.
        return bean != null && TextUtils.isEmpty(bean.itemType) && TextUtils.isEmpty(
            bean.typeNoMore
        )
    }
}
