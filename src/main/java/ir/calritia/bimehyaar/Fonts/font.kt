/*
 * Application subclass whose onCreate only calls super and adds nothing.
 */
package ir.calritia.bimehyaar.Fonts

import android.app.Application

class font : Application() {

    override fun onCreate() {
        super.onCreate()
    }
}
