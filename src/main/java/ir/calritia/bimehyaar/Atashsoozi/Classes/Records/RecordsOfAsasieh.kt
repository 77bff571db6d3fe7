package ir.calritia.bimehyaar.Atashsoozi.Classes.Records

/**
 * One contents row: its type from Asasieh_tbl and its capital as typed.
 */
class RecordsOfAsasieh(val sakhteman_Title: String, val sakhteman_subTitle: String)
