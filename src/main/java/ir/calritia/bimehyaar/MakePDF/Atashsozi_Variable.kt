/*
 * Carries the inputs of one report as read-only values. These are twenty strings, numbered 0 to 19
 * by their comments, two lists of titles and prices, a haghbimeh_naghdi string, and the agent's
 * contact fields. The class has no behaviour of its own; callers read its fields directly.
 */
package ir.calritia.bimehyaar.MakePDF

import java.util.ArrayList

/**
 * Every field is fixed at construction. The title and price lists are stored as passed, without
 * copying, so later changes made to those lists elsewhere also show through this object.
 */
class Atashsozi_Variable(
    val sumOfSarmayeh_Sakhteman:String,               // 0
    val sumOfSarmayeh_Tasisat:String,                 // 1
    val sumOfSarmayeh_Asasieh:String,                 // 2
    val sumOfSarmayeh_Asasieh_Serghat:String,         // 3
    val zelzeleh :String,                             // 4
    val seil :String,                                 // 5
    val toofan :String,                               // 6
    val terekidegi :String,                           // 7
    val zayeat_barf :String,                          // 8
    val soghoot_airplan_in5Km :String,                // 9
    val soghoot_airplan_out5Km :String,               // 10
    val jesme_khareji :String,                        // 11
    val soghoot_bahman  :String,                      // 12
    val ranesh_zamin :String,                         // 13
    val soghoot_ghatat_khodro :String,                // 14
    val ashoob_balva :String,                         // 15
    val sangini_barf :String,                         // 16
    val khesarat_sakhteman :String,                   // 17
    val serghat :String,                              // 18
    val navasanat_bargh :String,                      // 19
    val sumOfSarmayeh_array_title: ArrayList<String>,
    val sumOfSarmayeh_array_price: ArrayList<String>,
    val haghbimeh_naghdi:String,
    val agent_name:String,
    val agent_code:String,
    val agent_phone:String,
    val agent_mobile:String,
    val agent_website:String,
    val agent_address:String
)
