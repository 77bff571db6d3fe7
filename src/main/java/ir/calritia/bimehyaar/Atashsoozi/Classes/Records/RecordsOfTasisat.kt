package ir.calritia.bimehyaar.Atashsoozi.Classes.Records

/**
 * One installations row: its type from Tasisat_tbl and its capital as typed.
 */
class RecordsOfTasisat(val tasisat_Title: String, val tasisat_subTitle: String)
