/*
 * Styles a Material Snackbar for right-to-left display. configSnackbar applies three steps in
 * order: it sets the background drawable and message colour, sets the layout direction to RTL, and
 * styles the action button's background and text colour.
 */
package ir.calritia.bimehyaar.MainClasses

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.material.snackbar.Snackbar

import ir.calritia.bimehyaar.R

class SnackbarHelper {

    fun configSnackbar(context: Context, snackbar: Snackbar) {

        setDrawable(context,snackbar)
        setToRtl(snackbar)
        changeActionTextColor(context,snackbar)
    }

    private fun setToRtl(snackbar: Snackbar) {
        ViewCompat.setLayoutDirection(snackbar.view, ViewCompat.LAYOUT_DIRECTION_RTL)
    }


    private fun addMargins(snackbar: Snackbar) {
        // The cast needs the snackbar's view to sit in a CoordinatorLayout, otherwise it throws
        // ClassCastException; the 12 margins are raw pixels.
        val layoutParams = snackbar.view.layoutParams as CoordinatorLayout.LayoutParams

        layoutParams.setMargins(12,12, 12,12)

        snackbar.view.layoutParams = layoutParams
    }

     fun intToDp(num:Int): Int {
        // Adding 0.5 rounds to the nearest pixel: at density 2.75, 12 gives 33.5, which truncates
        // to 33.
        return (num * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    private fun setDrawable(context: Context, snackbar: Snackbar) {
        // Below API 21 the background and message colour are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            snackbar.view.background = context.getDrawable(R.drawable.snackbar_style)
            snackbar.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(context.resources.getColor(R.color.snackbar_text))
        }
    }

    private fun changeActionTextColor(context: Context, snackbar: Snackbar) {
        var actionTv= snackbar.view.findViewById<TextView>(R.id.snackbar_action)
        actionTv.setBackgroundResource(R.drawable.button_style5)
        actionTv.setTextColor(context.resources.getColor(R.color.black))
    }

}
