/*
 * Shows one discovery card of the boss member kind as text plus a three-column image grid, with no
 * tap-to-open link. newInstance stores the card and jump data in the arguments, onCreate reads
 * them back, and onCreateView inflates the layout and binds it. All binding sits behind a check
 * that the host activity is attached and not destroyed; if that check fails, the views keep their
 * layout defaults. The grid adapter receives the card's image list, and the surrounding container
 * is hidden when that list is null or empty.
 */
package com.dramerex.discovery.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.discovery.adapter.ImageContentAdapter
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.utils.SystemUtils
import com.example.dramerex.R

class BossMemberCardFragment : BaseFragment() {
    var cardBean: DiscoveryCardBean? = null
        private set
    private var jumpUrlBean: JumpUrlBean? = null

    private fun copyContentOnLongClick(v: View): Boolean {
        // Copies the card content through SystemUtils; returning false leaves the long press not
        // consumed.
        SystemUtils.copyContent(activity, cardBean!!.content)
        return false
    }

    private fun initView(rootView: View) {
        val tvTitle: TextView = rootView.findViewById(R.id.tv_articel_content)
        // The grid's id is taken from the player library's R class, so this layout must declare
        // its RecyclerView under that id.
        val ivPic: RecyclerView = rootView.findViewById(com.aliyun.player.alivcplayerexpand.R.id.recyclerview)
        val rlContent: RelativeLayout = rootView.findViewById(R.id.rl_imgcontent)
        cardBean?.let {
            // Unlike the other detail cards, even the text binding is inside this guard, because
            // requireActivity, which throws when detached, is needed for the adapter.
            if (activity != null && !requireActivity().isDestroyed) {
                // Three columns, e.g. six image URLs fill two rows and seven fill three.
                ivPic.layoutManager = GridLayoutManager(activity, 3)
                // The spacing is given as 10 dp and converted to pixels before SpaceItemDecoration
                // receives it.
                val spaceDecoration = DensityUtils2.dp2px(activity,10f)
                ivPic.addItemDecoration(SpaceItemDecoration(spaceDecoration,0,com.pelvador.uilibs.R.color.c9color,false))
                // The adapter is set even for an empty list; the visibility check below decides
                // whether its container shows.
                ivPic.adapter = ImageContentAdapter(requireActivity(), it.imgUrls)
                // A null or empty image list hides the whole image container, not just the grid.
                if (cardBean?.imgUrls.isNullOrEmpty()) {
                    rlContent.visibility = View.GONE
                } else {
                    rlContent.visibility = View.VISIBLE
                }
                // Null and "" both hide the content text, so an image-only card shows no blank
                // row.
                if (cardBean?.content.isNullOrEmpty()) {
                    tvTitle.visibility = View.GONE
                } else {
                    tvTitle.visibility = View.VISIBLE
                }
                tvTitle.text = it.content

                // A long press copies the content, which is the only interaction this card offers.
                tvTitle.setOnLongClickListener { view -> copyContentOnLongClick(view) }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // These keys must match those written by newInstance; a missing key leaves the
            // property null.
            cardBean = requireArguments().getSerializable("response") as DiscoveryCardBean?
            jumpUrlBean = requireArguments().getSerializable("originData") as JumpUrlBean?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view.
        val view = inflater.inflate(R.layout.fragment_carddetail_bossmember, container, false)
        initView(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * 构建实例
         */
        @JvmStatic
        fun newInstance(
            navigates: DiscoveryCardBean,
            jumpUrlBean: JumpUrlBean
        ): BossMemberCardFragment {
            // Arguments carry the card so a fragment rebuilt by the framework reads it again in
            // onCreate.
            val fragment = BossMemberCardFragment()
            val bundle = Bundle()
            bundle.putSerializable("response", navigates)
            bundle.putSerializable("originData", jumpUrlBean)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
