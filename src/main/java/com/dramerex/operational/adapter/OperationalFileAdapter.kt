/*
 * Binds document items into file-list rows. Each row shows a title, an author line with an
 * optional highlighted download count, a type icon and a divider, and a tap opens the file detail
 * route. The item supplies the row content at bind time, while the constructor supplies the shared
 * config, the routing extras and the footer flag that the divider rule depends on.
 */
package com.dramerex.operational.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.util.ColorUtils
import com.dramerex.lib_coremodel.util.MediaFileUtils
import com.dramerex.module_operationalbible.R

class OperationalFileAdapter(
    val context: Context,
    val jumpUrlBean: JumpUrlBean?, val dataList: List<OperationalHomeResponse.ArticleBean.DataBean>,
    val configBean: OperationalConfigResponse?,
    val operationalKey: String?,
    val haveFooter: Boolean,val channelId:Int
) :
    BaseRecyclerAdapter<OperationalHomeResponse.ArticleBean.DataBean?>
        (context, R.layout.general_item_database_file, dataList) {


    init {
        // The 90dp value is converted to pixels for the current screen density, and the other
        // arguments are passed to the base adapter as they are.
        setEmptyView("暂无内容~", R.mipmap.icon_none_gray, 100, DensityUtils2.dp2px(context, 90f))
    }

    override fun convert(holder: ViewHolder?, bean: OperationalHomeResponse.ArticleBean.DataBean?, position: Int) {

        if (holder == null) return

        val imgFile: ImageView = holder.getView(R.id.img_bg)
        val tvTitle: TextView = holder.getView(R.id.tv_title)
        val tvAuthor: TextView = holder.getView(R.id.tv_author)
        val viewLine: View = holder.getView(R.id.viewline)


        if (bean != null) {

            // This decides which row hides its divider. With a footer, the hidden position is
            // dataList.size; without one it is dataList.size - 1, so for five items the divider is
            // hidden at position 5 or at position 4.
            if (haveFooter){
                if (position== dataList.size){
                    viewLine.visibility=View.GONE
                }else{
                    viewLine.visibility=View.VISIBLE
                }


            }else{
                if (position== dataList.size-1){
                    viewLine.visibility=View.GONE
                }else{
                    viewLine.visibility=View.VISIBLE
                }

            }

            tvTitle.text = bean.title


            // index marks where the download count starts in authorName, for highlighting
            var index=-1
            var authorName:String
            // The observer's name takes priority over the plain author field. For example, a name
            // of "Ann" with 12 downloads gives an index of 6, the length of "Ann · ", which is
            // where "12" starts. A count of zero or less appends nothing and leaves the index at
            // -1.
            if (bean.observer!=null){
                if (bean.downloadCount>0){
                 authorName=bean.observer.name+" · "+bean.downloadCount+"人下载"
                 index=(bean.observer.name+" · ").length

                }else{
                  authorName=bean.observer.name

                }
            }else{
                if (bean.downloadCount>0){
                    authorName=bean.author+" · "+bean.downloadCount+"人下载"
                    index=(bean.author+" · ").length

                }else{
                    authorName=bean.author

                }
            }


            // The highlight colour comes from the config only when the config exists and its
            // colour passes the hex check, because Color.parseColor throws on strings it cannot
            // parse. Otherwise the c1color resource is used.
            if (configBean!=null&& ColorUtils.isHexColor(configBean.color)){
                tvAuthor.text=ColorUtils.highlightText(
                    android.graphics.Color.parseColor(configBean.color),
                    index,
                    authorName,
                    bean.downloadCount.toString())

            }else{
                tvAuthor.text=ColorUtils.highlightText(
                    ContextCompat.getColor(context,R.color.c1color),
                    index,
                    authorName,
                    bean.downloadCount.toString())


            }

            // The type icon is set only when fileType is non-empty; otherwise the image view is
            // not changed here.
            if (!TextUtils.isEmpty(bean.fileType)){
                imgFile.setImageDrawable(MediaFileUtils.getDocumentIcon(context,bean.fileType))
            }



                holder.getConvertView().setOnClickListener {
                    // Without a config the tap does nothing, because the config's id is sent as
                    // operationalId along with the file id, the channel id, the key and the jump
                    // data.
                    if (configBean != null) {
                        ARouter.getInstance().build("/app/filedetail").withInt("fileId", bean.id)
                                .withInt("channelId", channelId).withInt("operationalId", configBean.id).withString("operationalKey", operationalKey).withSerializable("jumpurldata", jumpUrlBean)
                                .navigation(context)

                     }
                }




        }
    }
}
