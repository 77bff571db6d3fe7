/*
 * Holds one record of vehicle, discount, coverage, payment and agent values as read-only
 * constructor properties, with no logic of its own; every value is a String except the two Boolean
 * coverage flags.
 */
package ir.calritia.bimehyaar.MakePDF

/**
 * As a plain class rather than a data class, it gets no generated equals, copy or toString, so two
 * instances with the same values are not equal. Amounts are kept as Strings, so nothing here
 * parses or checks them. pooshesh_Kamel and pooshesh_Mahdood are separate flags that may both be
 * true or both false.
 */
class Badaneh_Variable(
    // Main vehicle info
    val khodro_Name: String,
    val gheymat: String,
    val morede_Estefadeh: String,
    val model: String,
    val moddat: String,

    // Discounts
    val takhfif_badaneh: String,
    val takhfif_sefr: String,
    val takhfif_isar: String,
    val takhfif_keyfiat: String,
    val takhfif_savari: String,
    val takhfif_barkesh: String,
    val takhfif_bimehIran: String,
    val takhfif_bahar: String,
    val takhfif_monasebati: String,

    // Insurance Coverages
    val pooshse_shisheh: String,
    val pooshse_balaya: String,
    val pooshse_rangAsid: String,
    val pooshse_serghat: String,
    val pooshse_mikh: String,
    val pooshse_tamirgah: String,
    val pooshse_arzesh: String,
    val pooshse_kharej: String,
    val pooshse_na_motearef: String,
    val pooshse_non_franshiz: String,
    val pooshse_jang: String,
    val pooshse_estehlak: String,

    // Coverages
    val pooshesh_hadeseKoliVaJozei: String,
    val pooshesh_hadeseKoli: String,
    val pooshesh_AtashsooziKoliVaJozei: String,
    val pooshesh_SerghatKoli: String,
    val pooshesh_Kamel: Boolean,
    val pooshesh_Mahdood: Boolean,

    // Payment Info
    val haghbimeh_ghesti: String,
    val haghbimeh_naghdi: String,

    // Agent Info
    val agent_name: String,
    val agent_code: String,
    val agent_phone: String,
    val agent_mobile: String,
    val agent_website: String,
    val agent_address: String
)
