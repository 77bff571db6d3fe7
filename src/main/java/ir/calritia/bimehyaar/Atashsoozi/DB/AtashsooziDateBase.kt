/*
 * Gives SQLite access to a prebuilt database bundled in the app's assets through
 * SQLiteAssetHelper, with the file name looked up by index in Const and the version fixed at 1.
 */
package ir.calritia.bimehyaar.Atashsoozi.DB

import android.content.Context

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper

import ir.calritia.bimehyaar.MainClasses.Const

class AtashsooziDateBase(context: Context) : SQLiteAssetHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    companion object {
        private val databaseNameConst = Const().DatabsesName()
        private val DATABASE_NAME = databaseNameConst.dbName(databaseNameConst.ATASHSOOZI_DATABASE_NAME_index)
        private const val DATABASE_VERSION = 1
    }
}
