package com.dramerex.lib_coremodel.bean.thesea;

/**
 * One row of an out-sea navigation column. It carries the fields of a card entry: a title, a
 * description, a logo and the link it opens.
 */
public class OutSeaNaviDetailBean extends OutSeaCardItemBean {
}
