/*
 * Opens the sales SQLite database through SQLiteAssetHelper, which copies the database file
 * bundled in the app's assets on first use. The file name comes from Const.DatabsesName.
 */
package ir.calritia.bimehyaar.Salesyar.DB

import android.content.Context

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper

import ir.calritia.bimehyaar.MainClasses.Const

class SalesDateBase(context: Context) :
    SQLiteAssetHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    companion object {
        private val databaseName_Const: Const.DatabsesName = Const().DatabsesName()

        private val DATABASE_NAME = databaseName_Const.dbName(databaseName_Const.SALES_DATABASE_NAME_index)

        /**
         * Passed to the helper as the schema version. Changing it triggers the helper's upgrade
         * handling.
         */
        private const val DATABASE_VERSION = 1
    }
}
