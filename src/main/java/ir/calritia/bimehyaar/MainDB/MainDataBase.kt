/*
 * Opens the app's database through SQLiteAssetHelper, which serves a database file shipped in the
 * app's assets; the file name comes from Const when the class loads and the version stays 1.
 */
package ir.calritia.bimehyaar.MainDB

import android.content.Context

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper

import ir.calritia.bimehyaar.MainClasses.Const

class MainDataBase(Context:Context):SQLiteAssetHelper(Context, DATABASE_NAME, null, DATABASE_VERSION) {
    companion object{
        private val databaseName_Const= Const().DatabsesName()      /* Creating Instancce from Const Class */
        private val DATABASE_NAME=databaseName_Const.
            dbName(    databaseName_Const.BIMEHYAAR_DATABASE_NAME_index )
        private const val DATABASE_VERSION=1
    }
}
