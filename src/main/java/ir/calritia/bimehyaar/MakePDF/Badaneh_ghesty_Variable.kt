/*
 * Holds one fixed set of values, almost all as preformatted strings plus two booleans, in a single
 * immutable object; every property is a read-only val that must be supplied through the primary
 * constructor, since none has a default.
 */
package ir.calritia.bimehyaar.MakePDF

/**
 * Properties fall into takhfif_, pooshse_/pooshesh_, haghbimeh_ and agent_ groups; positional
 * callers depend on this order, so reordering silently swaps same-typed strings. The two booleans
 * are independent, so nothing stops both being true. As a plain class it has no data-class equals,
 * toString or copy.
 */
class Badaneh_ghesty_Variable(
    val khodro_Name: String,
    val gheymat: String,
    val morede_Estefadeh: String,
    val model: String,
    val moddat: String,
    val takhfif_badaneh: String,
    val takhfif_sefr: String,
    val takhfif_isar: String,
    val takhfif_keyfiat: String,
    val takhfif_savari: String,
    val takhfif_barkesh: String,
    val takhfif_bimehIran: String,
    val takhfif_bahar: String,
    val takhfif_monasebati: String,
    val pooshse_shisheh: String,
    val pooshse_balaya: String,
    val pooshse_rangAsid: String,
    val pooshse_serghat: String,
    val pooshse_mikh: String,
    val pooshse_tamirgah: String,
    val pooshse_arzesh: String,
    val pooshse_kharej: String,
    val pooshesh_na_motearef: String,
    val pooshesh_non_franshiz: String,
    val pooshesh_jang: String,
    val pooshesh_estehlak: String,
    val pooshesh_hadeseKoliVaJozei: String,
    val pooshesh_hadeseKoli: String,
    val pooshesh_AtashsooziKoliVaJozei: String,
    val pooshesh_SerghatKoli: String,

    val pooshesh_Kamel : Boolean,
    val pooshesh_Mahdood : Boolean,

    val haghbimeh_ghesti: String,
    val haghbimeh_naghdi: String,
    val haghbimeh_pish_ghest: String,
    val haghbimeh_tedad_ghest: String,
    val haghbimeh_mablagh_ghest: String,

    val agent_name: String,
    val agent_code: String,
    val agent_phone: String,
    val agent_mobile: String,
    val agent_website: String,
    val agent_address: String

)
