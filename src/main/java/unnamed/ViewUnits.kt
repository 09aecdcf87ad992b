package unnamed

import android.app.Activity

/** [value] dp in pixels of this activity's display (CommonUtils.dpToPx). */
fun Activity.dp(value: Int): Int = CommonUtils.dpToPx(this, value)

/** The colour of theme attribute [attr], 0 when it resolves to none (CommonUtils.getThemeColor). */
fun Activity.getThemeColor(attr: Int): Int = CommonUtils.getThemeColor(this, attr)
