package customview.click

import android.view.View
import java.util.WeakHashMap

/**
 * Remembers, per view, the time of its last accepted click, so that click listeners can drop a
 * second click that comes too soon. A view never clicked reads 0.
 */
object ClickDebounceUtil {
    private val clickTimes = WeakHashMap<View?, Long>()

    @JvmStatic
    fun getLastClickTime(view: View?): Long = clickTimes[view] ?: 0L

    @JvmStatic
    fun setLastClickTime(view: View?, time: Long) {
        clickTimes[view] = time
    }
}

/** The same store read and written as a property of the view. */
var View.lastClickTime: Long
    get() = ClickDebounceUtil.getLastClickTime(this)
    set(value) = ClickDebounceUtil.setLastClickTime(this, value)

fun View.clickTime(): Long = lastClickTime

fun View.updateClickTime(time: Long) {
    lastClickTime = time
}
