/*
 * Holds a multiplier that ZaribDirkard sets to 4 when the system matches Const's MOTOR name, and
 * to 1 otherwise.
 */
package ir.calritia.bimehyaar.Salesyar.Classes

import ir.calritia.bimehyaar.MainClasses.Const

class Jarimeh_Dirkard {
    var Zarib_Dirkard: Int = 0
    val systemName = Const().sysName_EN()

    var dirkard1: Double? = null
    var dirkard: Double? = null

    fun JarimehDirkard() {
    }

    fun ZaribDirkard(system: String) {

        if (system == systemName.MOTOR)
            Zarib_Dirkard = 4
        else
            Zarib_Dirkard = 1

    }
}
