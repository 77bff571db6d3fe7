/*
 * Holds one agent's contact details as read-only strings. The lower-case properties return the
 * same values. JvmName renames their getters, because without it they would compile to the same
 * JVM getter names as the upper-case properties.
 */
package ir.calritia.bimehyaar.MakePDF

class Agent_Info( val Agent_Name :String,
                  val Agent_Code :String,
                  val Agent_Phone :String,
                  val Agent_Mobile :String,
                  val Agent_Address :String,
                  val Agent_Website:String
                ) {
    // the fire screen reads the same members under lower-case names
    @get:JvmName("lower_Name") val agent_Name get() = Agent_Name
    @get:JvmName("lower_Code") val agent_Code get() = Agent_Code
    @get:JvmName("lower_Phone") val agent_Phone get() = Agent_Phone
    @get:JvmName("lower_Mobile") val agent_Mobile get() = Agent_Mobile
    @get:JvmName("lower_Address") val agent_Address get() = Agent_Address
    @get:JvmName("lower_Website") val agent_Website get() = Agent_Website
}
