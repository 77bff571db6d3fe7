/*
 * Holds a mutable name string paired with an Int imag value.
 */
package ir.calritia.bimehyaar.MainClasses

data class spinnerWithIcon (
    var  name :String,
    var  imag : Int
)
