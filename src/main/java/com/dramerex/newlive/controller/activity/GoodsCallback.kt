/*
 * Receives the live SDK's goods and order events for the play screen and only writes log lines
 * under the pelvadorPlayActivity tag. No goods or order state is kept or changed here. Order status
 * changes arrive but produce no output at all.
 */
package com.dramerex.newlive.controller.activity

import android.util.Log
import com.pelvador.business.MessageServer
import com.pelvador.business.module.goods.GoodsMessageCallBack
import com.pelvador.vhss.data.GoodsInfoData
import com.pelvador.vhss.data.OrderInfoData

class GoodsCallback : GoodsMessageCallBack() {
    override fun addGoodsInfo(goodsInfo: GoodsInfoData.GoodsInfo, goods_list_cdn_url: String) {
        Log.e("pelvadorPlayActivity", "addGoodsInfo-------")
    }

    override fun deleteGoods(del_goods_ids: MutableList<String>, goods_list_cdn_url: String) {
        // The loop body is empty, so the deleted ids are walked without any effect.
        for (g in del_goods_ids) {
        }
        Log.e("pelvadorPlayActivity", "deleteGoods-------")
    }

    override fun pushGoodsCard(msgInfo: MessageServer.MsgInfo, push_status: Int) {
        Log.e("pelvadorPlayActivity", "pushGoodsCard-------")
    }

    override fun updateGoodsInfo(
        goodsInfo: GoodsInfoData.GoodsInfo,
        goods_list_cdn_url: String
    ) {
        Log.e("pelvadorPlayActivity", "updateGoodsInfo-------")
    }

    override fun updateGoodsList(goods_list_cdn_url: String) {
        Log.e("pelvadorPlayActivity", "updateGoodsList-------")
    }

    override fun orderStatusChange(orderInfo: OrderInfoData) {
    }
}
