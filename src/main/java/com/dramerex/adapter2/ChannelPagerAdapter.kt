/*
 * Pages a ViewPager over the channel cards, ten per page, building each page's view through
 * ChannelMenuPage from the full card list and the page position. The returned view itself is the
 * page key, so isViewFromObject compares by identity and destroyItem casts it back to View.
 */
package com.dramerex.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.dramerex.activity.index.ChannelMenuPage
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.channel.ChannelMineBean
import com.example.dramerex.R

class ChannelPagerAdapter(private val context: Context, private val cards: List<ChannelMineBean>) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)

    }

    override fun getCount(): Int {
        // Rounds up: 20 cards give 2 pages, 23 give 3, and an empty list gives 0.
        return if (cards.size % 10 == 0) {
            cards.size / 10
        } else cards.size / 10 + 1
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var jumpUrlBean = JumpUrlBean().apply {
            this.origin_module = "b5"
            this.origin_page = "p1"
        }

        val menuPage = ChannelMenuPage(context, cards, position, jumpUrlBean)
        var contentView = menuPage.contentView
        // A page with no content view still gets the empty layout added, so every position has a
        // view to key on.
        if (null == contentView) {
            contentView = LayoutInflater.from(context).inflate(R.layout.content_empty, null)
        }
        container.addView(contentView)
        return contentView!!
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
