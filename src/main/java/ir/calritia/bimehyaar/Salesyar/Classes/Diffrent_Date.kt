/*
 * Gives the number of days from an end date to the day, month and year read from Date. The end
 * date is passed as a "/"-separated string with the year first. The constructor parses the string
 * and reads today's fields once. DiffrentDate then turns both dates into day counts with the same
 * Shamsi month table and leap rule, and subtracts the end date from today.
 */
package ir.calritia.bimehyaar.Salesyar.Classes

import ir.calritia.bimehyaar.MainClasses.Date

class Diffrent_Date(endDate: String) {

    /**
     * Today's fields are taken when the object is built, not when DiffrentDate runs.
     */
    var DAY_Now = Date().day
    var MONTH_Now = Date().month
    var YEAR_Now = Date().year
    var Roozhaye_DateNow: Int? = null
    var Roozhaye_Engheza: Int? = null
    /**
     * endDate needs at least three integer parts in the order year/month/day; otherwise the
     * indexing or parseInt throws.
     */
    var tarikhEngheza = endDate.split("/")
    var Rooz_Shamsi = Integer.parseInt(tarikhEngheza[2])
    var Maah_Shamsi = Integer.parseInt(tarikhEngheza[1])
    var Saal_Shamsi = Integer.parseInt(tarikhEngheza[0])


    fun DiffrentDate(): Int {
        var Roozhaye_rafteh_MaahhayeRaftehEngheza: Int? = null
        var Roozhaye_rafteh_MaahhayeRaftehNowe: Int? = null
        // Days in the Shamsi months before the end month: six of 31 days, then 30 each. A month
        // outside 1 to 12 leaves this null, and the !! below throws.
        when (Maah_Shamsi - 1) {
            0 -> Roozhaye_rafteh_MaahhayeRaftehEngheza =
                0//mah Farvardin
            1 -> Roozhaye_rafteh_MaahhayeRaftehEngheza =
                31//mah Ordibehesht
            2 -> Roozhaye_rafteh_MaahhayeRaftehEngheza =
                62//mah Khordad
            3 -> Roozhaye_rafteh_MaahhayeRaftehEngheza =
                93//mah Tir
            4 -> Roozhaye_rafteh_MaahhayeRaftehEngheza =
                124//mah Mordad
            5 -> Roozhaye_rafteh_MaahhayeRaftehEngheza =
                155//mah Shahrivar
            6 -> Roozhaye_rafteh_MaahhayeRaftehEngheza =
                186//mah Mehr
            7 -> Roozhaye_rafteh_MaahhayeRaftehEngheza =
                216//mah Aban
            8 -> Roozhaye_rafteh_MaahhayeRaftehEngheza =
                246//mah Azar
            9 -> Roozhaye_rafteh_MaahhayeRaftehEngheza =
                276//mah Dey
            10 -> Roozhaye_rafteh_MaahhayeRaftehEngheza =
                306//mah Bahman
            11 -> Roozhaye_rafteh_MaahhayeRaftehEngheza =
                336//mah Esfand
        }
        // The same table is applied to the current month, which is treated as a Shamsi month.
        when (MONTH_Now - 1) {
            0 -> Roozhaye_rafteh_MaahhayeRaftehNowe = 0//mah Farvardin
            1 -> Roozhaye_rafteh_MaahhayeRaftehNowe = 31//mah Ordibehesht
            2 -> Roozhaye_rafteh_MaahhayeRaftehNowe = 62//mah Khordad
            3 -> Roozhaye_rafteh_MaahhayeRaftehNowe = 93//mah Tir
            4 -> Roozhaye_rafteh_MaahhayeRaftehNowe = 124//mah Mordad
            5 -> Roozhaye_rafteh_MaahhayeRaftehNowe = 155//mah Shahrivar
            6 -> Roozhaye_rafteh_MaahhayeRaftehNowe = 186//mah Mehr
            7 -> Roozhaye_rafteh_MaahhayeRaftehNowe = 216//mah Aban
            8 -> Roozhaye_rafteh_MaahhayeRaftehNowe = 246//mah Azar
            9 -> Roozhaye_rafteh_MaahhayeRaftehNowe = 276//mah Dey
            10 -> Roozhaye_rafteh_MaahhayeRaftehNowe = 306//mah Bahman
            11 -> Roozhaye_rafteh_MaahhayeRaftehNowe = 336//mah Esfand
        }

        // Trace: 1401/12/19 gives 1400 * 365 + 336 + 19 + 350 = 511705.
        Roozhaye_Engheza =
            (Saal_Shamsi - 1) * 365 + Roozhaye_rafteh_MaahhayeRaftehEngheza!! + Rooz_Shamsi + Saal_Shamsi / 4

        Roozhaye_DateNow = (YEAR_Now - 1) * 365 + Roozhaye_rafteh_MaahhayeRaftehNowe!! + DAY_Now + YEAR_Now / 4

        // Positive when today is after the end date, 0 on the same day, and negative before it;
        // one day past the end date gives 1.
        var Diffrent_Days = Roozhaye_DateNow!! - Roozhaye_Engheza!!

        return Diffrent_Days
    }
}
