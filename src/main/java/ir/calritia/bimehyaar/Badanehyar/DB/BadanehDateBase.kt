/*
 * Opens a database shipped in the app's assets through SQLiteAssetHelper, named by Const's dbName
 * at BADANEH_DATABASE_NAME_index, at schema version 1.
 */
package ir.calritia.bimehyaar.Badanehyar.DB

import android.content.Context

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper

import ir.calritia.bimehyaar.MainClasses.Const

class BadanehDateBase(context: Context) : SQLiteAssetHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {
        private val databaseName_Const = Const().DatabsesName()
        private val DATABASE_NAME = databaseName_Const.dbName(databaseName_Const.BADANEH_DATABASE_NAME_index)
        private val DATABASE_VERSION = 1
    }

}
