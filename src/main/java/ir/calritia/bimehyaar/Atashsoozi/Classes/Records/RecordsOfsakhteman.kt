package ir.calritia.bimehyaar.Atashsoozi.Classes.Records

/**
 * One building row: its type from Sakhteman_tbl and its capital as typed (digits with "," separators).
 */
class RecordsOfsakhteman(val sakhteman_Title: String, val sakhteman_subTitle: String)
