/*
 * Holds twenty-nine read-only string values in one object, with no parsing, checks or behaviour.
 * Each value is fixed at construction.
 */
package ir.calritia.bimehyaar.MakePDF

/**
 * Every field is a String, so any number stored here stays as text. The haghbimeh_ fields differ
 * only by their numeric suffix, and the last six fields hold agent contact details.
 */
class Sales_Variable (
    val khodro_Name: String,
    val morede_Estefadeh: String,
    val model: String,
    val nafarat: String,
    val takfif_sales: String,
    val takfif_ranandeh: String,
    val mablagh_takfif: String,
    val khesarat: String,
    val jarimeh_dirkard: String,
    val moddat: String,
    val khesarateh_jani: String,
    val khesarateh_ranandeh: String,
    val haghbimeh_53: String,
    val haghbimeh_100: String,
    val haghbimeh_160: String,
    val haghbimeh_240: String,
    val haghbimeh_300: String,
    val haghbimeh_360: String,
    val haghbimeh_400: String,
    val haghbimeh_500: String,
    val haghbimeh_680: String,
    val haghbimeh_800: String,
    val haghbimeh_1066: String,
    val agent_name: String,
    val agent_code: String,
    val agent_phone: String,
    val agent_mobile: String,
    val agent_website: String,
    val agent_address: String
)
