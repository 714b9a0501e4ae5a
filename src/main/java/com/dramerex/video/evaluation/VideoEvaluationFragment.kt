/*
 * Shows the comment list for one video and lets a logged-in user post a comment or a reply through
 * a dialog. onCreate takes the video id and jump bean from the arguments built by newInstance.
 * initUi builds the list around dataList, which loadData refills from getHotComments. Tapping the
 * header or a comment opens an EvaluationDialog wired up by bindDialogView; posting sends a
 * PostCommentRequest and reloads the list on success. Logged-out users are sent to the login page
 * instead.
 */
package com.dramerex.video.evaluation

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.focus.ui.SubjectCommentAdapter
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.dramerex.lib_common.base.fragment.BaseFragment2
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.CommentResponse
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.request.PostCommentRequest
import com.dramerex.lib_coremodel.bean.data.response.SubjectCommentResponse
import com.dramerex.subject.api.SubjectApi
import com.example.dramerex.R

import customview.EvaluationDialog
import okhttp3.Call

class VideoEvaluationFragment : BaseFragment2(), BaseRecyclerAdapter2.OnItemClickListener {
    private var videoId: String? = ""
    private var page = 1
    /**
     * The adapter holds this same list instance, so loadData changes it in place and never
     * reassigns it.
     */
    private var dataList = java.util.ArrayList<SubjectCommentResponse.DataBean>()
    private var jumpUrlBean: JumpUrlBean? = null
    /**
     * Most recently opened dialog, used by the hide and post handlers to dismiss it.
     */
    private var dialog: EvaluationDialog? = null
    private var adapter: SubjectCommentAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_videoevaluation

    override fun initUi() {
        initView()
    }

    /**
     * 初始化控件
     */
    private fun initView() {

        rootView.findViewById<RelativeLayout>(R.id.rl_evaluation).setOnClickListener {

            // An empty parentId and an empty hint mean a top-level comment with the default hint.
            showCommentDialog("", "")

        }
        val recyclerComment = rootView.findViewById<RecyclerView>(R.id.recycler_comment)
        val layoutManager = LinearLayoutManager(activity)

        recyclerComment.layoutManager = layoutManager
        // The adapter receives the jumpUrlBean current at this point; later reassignment of the
        // field does not reach it.
        adapter = SubjectCommentAdapter(AppContext.getContext(), dataList, jumpUrlBean)
        recyclerComment.adapter = adapter
        adapter!!.setOnItemClickListener(this)

    }

    private fun bindDialogView(view: View, hint: String, parentId: String) {
        // Dialog views come from the pelvador layout passed to EvaluationDialog, so ids are resolved
        // against that library's R.
        val editContent = view.findViewById<EditText>(com.pelvador.uilibs.R.id.edit_content)
        // A reply hint "X" is shown as "回复: X".
        if (hint.isEmpty()) {
            editContent.hint = "我来说两句~"
        } else {
            editContent.hint = SpannableString("回复: $hint")
        }
        view.findViewById<View>(com.pelvador.uilibs.R.id.rl_hint)
            .setOnClickListener {

                // The dialog is dismissed only after an input method manager is obtained to hide
                // the keyboard.
                if (activity != null) {
                    val im = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    if (im != null) {
                        im.hideSoftInputFromWindow(editContent.windowToken, 0)
                        dialog?.dismiss()
                    }
                }
            }
        val tvPost = view.findViewById<TextView>(com.pelvador.uilibs.R.id.tv_post)
        if (activity != null) {
            tvPost.background = ContextCompat.getDrawable(activity!!, com.pelvador.uilibs.R.drawable.c1_conner2_bg)
        }
        tvPost.setOnClickListener {

            // Trimming makes whitespace-only input count as empty.
            val s = editContent.text.toString().trim()
            if (s.length == 0) {
                ToastUtils.show("""还没有输入内容""")

            } else {
                // With an empty videoId the tap does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(videoId)) {
                    dialog?.dismiss()
                    if (activity != null) {
                        showLoadingView(
                            ContextCompat.getColor(
                                activity!!,
                                com.pelvador.uilibs.R.color.half_transparency
                            )
                        )
                    }
                    val commentRequest = PostCommentRequest()
                    // A non-numeric videoId makes parseInt throw NumberFormatException here.
                    commentRequest.relationId = Integer.parseInt(videoId!!)
                    // An empty parentId posts a top-level comment; otherwise it is the id of the
                    // comment being answered.
                    commentRequest.parentId = parentId
                    commentRequest.content = s
                    commentRequest.type = "video"

                    SubjectApi.getInstance().postComment(commentRequest, object : HttpCallBack<CommentResponse>() {
                        override fun onResponse(response: CommentResponse?, id: Int) {
                            dismissLoadingView()

                            ToastUtils.show("评论成功")
                            // Refetches the list so it reflects the new comment.
                            loadData()

                        }

                        override fun onError(call: Call?, e: Exception?, id: Int) {
                            super.onError(call, e, id)
                            dismissLoadingView()
                            ToastUtils.show("评论失败")
                        }
                    })

                }
            }
        }
        // Runs 150 ms after binding, once show() has been called, to focus the input and toggle
        // the soft keyboard; it returns early if the field has no context.
        tvPost.postDelayed(Runnable {
            if (editContent.context == null) return@Runnable
            val imm =
                editContent.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            editContent.requestFocus()
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }, 150)
    }


    private fun showCommentDialog(parentId: String, hint: String) {
        // Logged-out users go to the login route, with the jump bean passed under the key
        // "fliterBean".
        if (UserManager.getInstance().isLogin()) {

            // Each open builds a new dialog and replaces the stored reference.
            dialog = EvaluationDialog(activity, com.pelvador.uilibs.R.layout.dialog_boomevaluation)
            val commentView = dialog?.getContentView()
            dialog?.show()

            // getContentView must not return null here, or the !! throws.
            bindDialogView(commentView!!, hint, parentId)
        } else {
            ARouter.getInstance().build("/user/login")
                .withSerializable("fliterBean", jumpUrlBean)
                .navigation(activity)
        }
    }


    /**
     * Tapping a comment opens a reply to it. The hint already carries "回复", and bindDialogView
     * adds "回复: ", so it appears twice there.
     */
    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        // position indexes dataList directly, and the comment's id becomes the reply's parentId.
        val dataBean = dataList[position]
        showCommentDialog(
            dataBean.id.toString(),
            "回复${dataBean.name}"
        )
    }

    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null videoId stored by newInstance comes back as "", because getString returns the
        // default for a null value.
        arguments?.let {
            videoId = it.getString("videoId", "")
            jumpUrlBean = it.getSerializable("jumpUrlBean") as JumpUrlBean?
        }
    }

    override fun loadData() {
        // Only success is handled; a null response leaves the current list unchanged.
        SubjectApi.getInstance().getHotComments("VIDEO", videoId, page, object :
            HttpCallBack<SubjectCommentResponse>() {
            override fun onResponse(response: SubjectCommentResponse?, id: Int) {
                if (response != null) {
                    val data = response.data
                    dataList.clear()
                    dataList.addAll(data)
                    adapter?.notifyDataSetChanged()
                }
            }
        })
    }


    /**
     * 设置fragment参数，并加载数据
     * @param videoId 视频
     */
    fun setArgsAndLoad(videoId: String?, jumpUrlBean: JumpUrlBean) {
        // The fields are set directly, not through arguments, and data loads at once; if onCreate
        // runs later with arguments, it overwrites both.
        this.videoId = videoId
        this.jumpUrlBean = jumpUrlBean
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * @param videoId 视频id
         */
        fun newInstance(videoId: String?, jumpUrlBean: JumpUrlBean): VideoEvaluationFragment {
            // These argument keys must match the ones read in onCreate.
            val fragment = VideoEvaluationFragment()
            val args = Bundle()
            args.putString("videoId", videoId)
            args.putSerializable("jumpUrlBean", jumpUrlBean)
            fragment.arguments = args
            return fragment
        }
    }
}
