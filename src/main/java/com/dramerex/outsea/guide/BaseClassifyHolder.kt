/*
 * Open base type for classify holders; the Context it takes is not kept.
 */
package com.dramerex.outsea.guide

import android.content.Context

open class BaseClassifyHolder(context: Context) {
}
