/*
 * Shows a FAQ discovery card: optional text above a list of question entries drawn by
 * FaqChildAdapter. The card and origin jump data travel in the arguments under "response" and
 * "originData", are read in onCreate, and are bound in initView when onCreateView inflates the
 * layout. The adapter gets a listener whose only working callback, onCardJump, requests a service
 * order from ServiceApi. It hands the result to FaqSubmitCallback, which holds this fragment so it
 * can open the conversation. Long-pressing the text copies the card content.
 */
package com.dramerex.discovery.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.discovery.adapter.FaqChildAdapter
import com.dramerex.discovery.listener.DiscoveryCardListener
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.x.api.ServiceApi
import com.dramerex.utils.SystemUtils
import com.example.dramerex.R
import kotlin.jvm.JvmStatic

class CardDetailFaqFragment : BaseFragment() {

    private val viewCache = mutableMapOf<Int, View>()

    var card: DiscoveryCardBean? = null
        private set
    var jumpUrl: JumpUrlBean? = null
        private set

    /**
     * This is assigned at the top of initView, before the null-card return, so it is set whenever
     * a view has been created. Reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var observerListener: DiscoveryCardListener


    private fun initView(rootView: View) {
        val tvContent = rootView.findViewById<TextView>(R.id.tv_articel_content)
        val rvFaq = rootView.findViewById<RecyclerView>(R.id.rv_faq)
        observerListener = object : DiscoveryCardListener{
            // Button click and expose events do nothing on this screen; only onCardJump does any
            // work.
            override fun onCardButtonClick(relationKey: String, buttonBean: DiscoveryCardBean.ButtonBean, btnIndex: Int, subscribeType: String, jumpUrlBean: JumpUrlBean) = Unit
            override fun onCardButtonExpose(relationKey: String, buttonBean: DiscoveryCardBean.ButtonBean, btnIndex: Int, jumpUrlBean: JumpUrlBean) = Unit

            // Creates a service order for the adviser, then opens the FAQ conversation on success.
            override fun onCardJump(clickJumpUrl: JumpUrlBean, productId: String, adviserGid: String, quest: String, answer: String) {
                // productId is parsed to Int here, so a non-numeric value throws
                // NumberFormatException before any request is sent. The callback gets the raw
                // strings, this fragment and clickJumpUrl, so it can build the chat messages once
                // the order returns.
                ServiceApi.getInstance().getServiceOrderDetailsLogin(clickJumpUrl, 1, Integer.parseInt(productId), adviserGid, FaqSubmitCallback(
                    quest, this@CardDetailFaqFragment, adviserGid, answer, productId, clickJumpUrl)
                )

            }
        }

        // Without a card, nothing below is bound: the text stays unset and the list has no
        // adapter.
        card ?: return
        if (!TextUtils.isEmpty(card!!.content)) {
            tvContent.visibility = View.VISIBLE
        } else {
            tvContent.visibility = View.GONE
        }
        tvContent.text = card!!.content
        rvFaq.layoutManager = LinearLayoutManager(context)
        // jumpUrl!! requires the "originData" argument, which newInstance always stores as
        // non-null. The card id, item id, adviser gid and children all come from itemModel, which
        // is read without a null check.
        rvFaq.adapter = FaqChildAdapter( requireActivity(), card!!.id,  card!!.itemModel.id,
            card!!.itemModel.adviserGid, card!!.itemModel.children,jumpUrl!!, observerListener)
        tvContent.setOnLongClickListener { v -> onContentLongClick(v) }
    }

    /**
     * Returning false leaves the long press unconsumed. This handler is registered only after the
     * card check in initView, so card!! holds.
     */
    private fun onContentLongClick(v: View?): Boolean {
        SystemUtils.copyContent(activity, card!!.content)
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, both fields stay null, and initView sets up only the listener.
        if (arguments != null) {
            card = requireArguments().getSerializable("response") as DiscoveryCardBean?
            jumpUrl = requireArguments().getSerializable("originData") as JumpUrlBean?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_carddetail_faq, container, false)
        initView(inflate)
        return inflate
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        @JvmStatic
        fun newInstance(navigates: DiscoveryCardBean, jumpUrlBean: JumpUrlBean): CardDetailFaqFragment {
            val fragment = CardDetailFaqFragment()
            val bundle = Bundle()
            bundle.putSerializable("response", navigates)
            bundle.putSerializable("originData", jumpUrlBean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
