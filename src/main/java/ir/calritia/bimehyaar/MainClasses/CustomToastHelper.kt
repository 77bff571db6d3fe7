/*
 * Shows a styled toast: initToast reconfigures the single builder held in customToast with an
 * amber background, black stroke and text, the given end icon, message and length, then shows it.
 */
package ir.calritia.bimehyaar.MainClasses

import android.content.Context
import android.graphics.Color

import io.github.muddz.styleabletoast.StyleableToast

import ir.calritia.bimehyaar.R

class CustomToastHelper(val context: Context) {

    var customToast: StyleableToast.Builder = StyleableToast.Builder(context)

    fun initToast(icon: Int, message: String, toastDuration: Int) {

        customToast.backgroundColor(Color.rgb(255, 179, 0))
        customToast.cornerRadius(10)
        customToast.iconEnd(icon)
        customToast.stroke(3, Color.BLACK)
        customToast.text(message)
        customToast.textSize(13f)
        customToast.textColor(Color.BLACK)
        customToast.length(toastDuration)
        customToast.font(R.font.iransans_regular)
        customToast.show()
    }
}
