package com.dramerex.bossdialog

/**
 * bossDialog显示类型
 */
enum class BossDialogType {
    /**
     * Order is not relied on; each value is matched by name.
     */
    RIGHTS_EFFECT, //权益生效
    MEMBER_NOT, //没有开通会员
    EXPERIENCE_MEMBER, //体验会员
    EXPERIENCE_MEMBER_EXPIRE, //体验会员过期
    DOWNLOAD_NOT_FORMAL_MEMBER, //不是正式会员下载
    DOWNLOAD_NOT_MEMBER, //没有开通会员下载
    EXPERIENCE_MEMBER_POPSHOW //体验会员弹层
}
