/*
 * Groups eleven string values, one per KH_ property, into a single immutable holder passed as a
 * unit.
 */
package ir.calritia.bimehyaar.MakePDF

class Khesarat_Mali (
        val KH_53: String,
        val KH_100: String,
        val KH_160: String,
        val KH_240: String,
        val KH_300: String,
        val KH_360: String,
        val KH_400: String,
        val KH_500: String,
        val KH_680: String,
        val KH_800: String,
        val KH_1066: String

)
