package ir.calritia.bimehyaar.Atashsoozi.Classes.Records

/**
 * One extra-cover row: its name from Others_tbl and its capital as typed.
 */
class RecordsOfOthers(val sakhteman_Title: String, val sakhteman_subTitle: String)
