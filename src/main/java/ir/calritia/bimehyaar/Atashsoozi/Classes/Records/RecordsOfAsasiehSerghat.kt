package ir.calritia.bimehyaar.Atashsoozi.Classes.Records

/**
 * One row of contents covered for theft: its type from AsasiehSerghat_tbl and its capital as typed.
 */
class RecordsOfAsasiehSerghat(val sakhteman_Title: String, val sakhteman_subTitle: String)
