package ir.calritia.bimehyaar.MakePDF

/**
 * Holds an agent's contact details; every field is a non-null String.
 */
class Agent_Info( val Agent_Name :String,
                  val Agent_Code :String,
                  val Agent_Phone :String,
                  val Agent_Mobile :String,
                  val Agent_Address :String,
                  val Agent_Website:String
                )
