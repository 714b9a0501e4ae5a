/*
 * Turns a view gray, or back, by giving it a hardware layer drawn with a paint whose color matrix
 * has saturation 0 or 1. Both paints are built once and shared by every call.
 */
package com.dramerex.utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

object GrayManager {
    //置灰
    private var paint : Paint = Paint()
    private var colorMatrix: ColorMatrix = ColorMatrix()
    init {
        colorMatrix.setSaturation(0f)
        paint.colorFilter = (ColorMatrixColorFilter(colorMatrix))
    }
    //清除置灰
    private var clearPaint : Paint = Paint()
    private var clearColorMatrix: ColorMatrix = ColorMatrix()
    init {
        clearColorMatrix.setSaturation(1f)
        clearPaint.colorFilter = (ColorMatrixColorFilter(clearColorMatrix))
    }
    /**
     * 清除置灰
     */
    fun clearColorThemeMode(view: View) {
        // Saturation 1 is an identity matrix, so the view keeps a hardware layer instead of
        // dropping it.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, clearPaint)
    }
    /**
     * 置灰
     */
     fun setColorThemeMode(view: View) {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
