package com.dramerex.lib_coremodel.util

import com.dramerex.lib_coremodel.bean.JumpUrlBean

/** [OriginTracker.copyWithSpm] called on the bean. */
fun JumpUrlBean?.copyWithSpm(): JumpUrlBean = OriginTracker.copyWithSpm(this)
