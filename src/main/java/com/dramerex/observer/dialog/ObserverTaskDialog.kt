/*
 * Shows an observer task in one of two modes, chosen by `customDialog`. The custom mode shows a
 * description and a picture, with a save button and a share button. The other mode shows the task
 * URL with a copy button. Every button goes through the same 1000 ms debounce. Save and share load
 * the picture again through Glide into `SaveImageTarget` or `ShareImageTarget`. Those targets turn
 * it into a Bitmap and then either save it to media or close the dialog and send it to WeChat.
 */
package com.dramerex.observer.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.data.observers.response.ObserverCenterResponse
import com.dramerex.lib_common.base.dialog.BaseDialog
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.CopyUtil
import com.dramerex.lib_coremodel.util.MediaFileUtils
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher
import com.example.dramerex.R
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import customview.click.ClickDebounceUtil

class ObserverTaskDialog(context: Context, private val customDialog: Boolean, private val task: ObserverCenterResponse.TaskBean?) : BaseDialog(context) {

     init {
         setCancelable(true)
         setCanceledOnTouchOutside(true)
     }

     /**
      * 初始化视图,自定义任务展示图片,否则展示任务网址
      */
     override fun initView() {

         val llPushTask: LinearLayout = findViewById(R.id.ll_push_task)
         val tvContent: TextView = findViewById(com.pelvador.uilibs.R.id.tv_content)
         val mScrollview: ScrollView = findViewById(R.id.mScrollview)
         val tvCustomDialog: TextView = findViewById(R.id.tv_custom_task_content)
         val ivCustomTaskPic: ImageView = findViewById(R.id.iv_custom_task_pic)
         val ivClose: ImageView = findViewById(R.id.iv_close)
         val tvShare: TextView = findViewById(com.pelvador.uilibs.R.id.tv_share)
         val tvSure: TextView = findViewById(R.id.tv_sure)
         // With a null task, no content is filled in and the save, copy and share buttons get no
         // listeners, so only the close button works.
         task?.run {
             // The custom mode hides the URL block and shows the scroll area and the share button,
             // and the URL mode does the reverse. So the share button is only visible when sharing
             // can run.
             if (customDialog) {
                 llPushTask.visibility = View.GONE
                 mScrollview.visibility = View.VISIBLE
                 tvShare.visibility = View.VISIBLE
                 tvCustomDialog.text = customize.descption
                 //使用Glide加载网络图
               val glideRequest =   GlideManager.with(context).load(customize.imgUrl)
                 glideRequest.fitCenter().into(ivCustomTaskPic)
                 tvSure.text = "保存图片"

             } else {
                 llPushTask.visibility = View.VISIBLE
                 mScrollview.visibility = View.GONE
                 tvShare.visibility = View.GONE
                 // The `push_copy_url` string is formatted with `taskUrl` as its argument.
                 tvContent.text = context.resources.getString(R.string.push_copy_url, taskUrl)
                 tvSure.text = "复制网址"

             }

             // Inside `run`, `this` is the TaskBean, so each listener gets both the dialog and the
             // non-null task.
             tvSure.setOnClickListener(CopyOrSaveClickListener(tvSure, 1000, this@ObserverTaskDialog, this))
             tvShare.setOnClickListener(ShareClickListener(tvShare, 1000, this@ObserverTaskDialog, this))
         }
         ivClose.setOnClickListener(CloseClickListener(ivClose, 1000, this))
     }

     /**
      * 返回弹框根目录View 的id
      */
     override fun getLayoutId(): Int {
         return R.layout.dialog_oberver_task
     }


    /**
     * Saves the loaded picture and then closes the dialog, so the dialog stays open until the save
     * has run.
     */
    class SaveImageTarget (private val dialog: ObserverTaskDialog):SimpleTarget<Drawable>(){
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // Only a BitmapDrawable gives a bitmap. Any other drawable returns here without
            // saving, and the dialog stays open.
            val bitmap = (resource as? BitmapDrawable)?.bitmap
            if (bitmap == null) {
                return
            }

            //保存图片
           MediaFileUtils.saveImage(dialog.context, bitmap)

            dialog. dismiss()

        }

    }

    /**
     * Hands the loaded picture to `dismissAndShare`. As with saving, a drawable that is not a
     * BitmapDrawable is dropped.
     */
    class ShareImageTarget (private val dialog: ObserverTaskDialog):SimpleTarget<Drawable>(){
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            val bitmap = (resource as? BitmapDrawable)?.bitmap
            if (bitmap == null) {
                return
            }

           dialog.  dismissAndShare(bitmap)

        }

    }

    /**
     * A null bitmap does nothing. Otherwise the dialog is dismissed before the share request is
     * sent.
     */
    private fun dismissAndShare(bitmap:Bitmap?) {
      bitmap?.let {
          dismiss()
          sendImageToWeChat(it,context)
      }
    }

    /**
     * Sends the bitmap as an image message through the WeChat SDK API object from
     * `WxMiniProgramLauncher`. If WeChat is not installed, it shows a toast and stops.
     */
    private fun sendImageToWeChat(bitmap: Bitmap,context: Context) {
        val iwxapi=WxMiniProgramLauncher.getApi()
        if (!iwxapi.isWXAppInstalled) {
           Toast.makeText(
                context,
                "您还未安装微信客户端",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        //通过代码创建一个WXImageObject对象
        val imgObj = WXImageObject(bitmap)
        //创建一个WXMediaMessage对象，并把WXImageObject对象赋值大媒体信息的对象上
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj

        //创建Req对象，并把WXMediaMessage赋值给Req的media对象上
        val req = SendMessageToWX.Req()
        // The timestamp suffix gives each request its own transaction id, so a reply can be
        // matched to it.
        req.transaction = "imgshare" + System.currentTimeMillis()
        req.message = msg
        // `WXSceneSession` sends the image to a chat chosen by the user.
        req.scene = SendMessageToWX.Req.WXSceneSession
        //向微信终通信请求
        iwxapi.sendReq(req)
    }
    /**
     * Debounced close. The cast below requires the target to be an ImageView.
     */
    class CloseClickListener(private val targetView: View,
                             private val clickTime: Long,
                             private val dialog: ObserverTaskDialog):View.OnClickListener{
        override fun onClick(v: View?) {

            val currentTimeMillis = System.currentTimeMillis()
            val timeD: Long = currentTimeMillis - ClickDebounceUtil.getLastClickTime(targetView)
            if (timeD > clickTime || targetView is Checkable) {
                ClickDebounceUtil.setLastClickTime(targetView, currentTimeMillis)
                (targetView as ImageView).run {
                    dialog.dismiss()

                }

            }

        }

    }

    /**
     * In custom mode the picture is fetched and saved by `SaveImageTarget`, which also closes the
     * dialog. In URL mode the task URL goes to the clipboard and the dialog closes at once.
     */
    class CopyOrSaveClickListener(private val targetView: View,
                                  private val clickTime: Long,
                                  private val dialog: ObserverTaskDialog,
                                  private val task: ObserverCenterResponse.TaskBean):View.OnClickListener{
        override fun onClick(v: View?) {

            val currentTimeMillis = System.currentTimeMillis()
            val timeD: Long = currentTimeMillis - ClickDebounceUtil.getLastClickTime(targetView)
            if (timeD > clickTime || targetView is Checkable) {
                ClickDebounceUtil.setLastClickTime(targetView, currentTimeMillis)
                (targetView as TextView).run {

                  if(dialog.customDialog){
                      GlideManager.with(dialog.context).load(task.customize.imgUrl)
                          .dontAnimate().centerCrop().into(SaveImageTarget(dialog))
                  }else {
                      CopyUtil.copyText(dialog.context, task.taskUrl)
                      dialog.dismiss()
                  }
                }
                }


            }
        }


    /**
     * Only acts in custom mode. It starts the picture load, then closes the dialog right away, and
     * the target sends the bitmap once it arrives.
     */
    class ShareClickListener(private val targetView:View,
                             private val clickTime:Long,
                             private val dialog:ObserverTaskDialog,
                             private val task: ObserverCenterResponse.TaskBean):View.OnClickListener{
        override fun onClick(v: View?) {

            val currentTimeMillis = System.currentTimeMillis()
            val timeD: Long = currentTimeMillis - ClickDebounceUtil.getLastClickTime(targetView)
            if (timeD > clickTime || targetView is Checkable) {
                ClickDebounceUtil.setLastClickTime(targetView, currentTimeMillis)
                (targetView as TextView).run {

                    if(dialog.customDialog){
                        GlideManager.with(dialog.context).load(task.customize.imgUrl)
                            .dontAnimate().centerCrop().into(ShareImageTarget(dialog))
                        dialog.dismiss()
                    }
                }
            }


        }

    }
}
