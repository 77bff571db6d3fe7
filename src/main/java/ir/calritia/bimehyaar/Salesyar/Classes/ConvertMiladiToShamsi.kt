/*
 * Converts the device's current Gregorian date into a Shamsi year, month and day using plain day
 * arithmetic. AA reads today from Calendar and builds a Gregorian day count from year 1 with one
 * leap day per four years. It shifts that count by 226899 and removes Shamsi leap days to get a
 * plain 365-day count. It then divides that count into whole years and a remainder, and a nested
 * chain of month subtractions turns the remainder into a month and day. Before returning, it also
 * splits the text of the activity's end date button on "/".
 */
package ir.calritia.bimehyaar.Salesyar.Classes

import android.content.Context

import com.google.android.material.button.MaterialButton

import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Salesyar.SalesyarMohasebehActivity

import java.util.Calendar

class ConvertMiladiToShamsi(var context: Context) {

    /**
     * Callers must pass 0, 0, 0: only that path fills the Unix fields from Calendar, and the !!
     * below throws otherwise. Returns the Shamsi year, month and day. context must be a
     * SalesyarMohasebehActivity with its layout set, for the end date button.
     */
    fun AA(year: Int, month: Int, day: Int): IntArray {
        // Day of month, 1-based month and year; the text of the end date button overwrites all
        // three near the end.
        var RooazUnix: Int? = null
        var MaahUnix: Int? = null
        var SaalUnix: Int? = null

        // Gregorian days from year 1, counted as (year - 1) * 365 + year / 4 plus the day of the
        // year.
        var RoozhaRafteMiladi: Int? = null
        val RoozSaalMiladi: Int
        var SaalMiladi: Int
        var SaalShamsi: Int
        var RoozhaRafteShamsi: Int
        // Days in the Gregorian months before the current one, from the table below.
        var RoozMah: Int? = null

        // Starts at 1, Farvardin, and changes only when the remainder passes 31 days or lands on
        // the last day of the year.
        var MaahShamsi = 1
        val RoozhaMili: Int
        val Roozh_Shamsi: Int
        val Maah_Shamsi: Int
        val Saal_Shamsi: Int

        if (day == 0 && month == 0 && year == 0) {
            RooazUnix = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            // Calendar.MONTH is zero-based, so 1 is added to match the 1-based table index below.
            MaahUnix = Calendar.getInstance().get(Calendar.MONTH) + 1
            SaalUnix = Calendar.getInstance().get(Calendar.YEAR)
        }

        // days passed before each Gregorian month
        when (MaahUnix!! - 1) {
            // The table uses a 28-day February, for example 59 = 31 + 28 before month 3; in leap
            // years the SaalUnix / 4 term supplies the extra day.
            0 -> RoozMah = 0
            1 -> RoozMah = 31
            2 -> RoozMah = 59
            3 -> RoozMah = 90
            4 -> RoozMah = 120
            5 -> RoozMah = 151
            6 -> RoozMah = 181
            7 -> RoozMah = 212
            8 -> RoozMah = 243
            9 -> RoozMah = 273
            10 -> RoozMah = 304
            11 -> RoozMah = 334

        }

        // Every year divisible by 4 takes this branch; there is no century rule.
        if (SaalUnix!! % 4 == 0) {
            RoozSaalMiladi = RoozMah!! + RooazUnix!!
            if (MaahUnix <= 2) {
                if (RoozSaalMiladi <= 60) {
                    // Before March, the SaalUnix / 4 term already counts this year's leap day,
                    // which has not happened yet, so 1 is taken off.
                    RoozhaRafteMiladi =
                        RoozMah + RooazUnix + (SaalUnix - 1) * 365 + SaalUnix / 4 - 1
                }
            } else {
                // From March on, the SaalUnix / 4 term includes this year's 29 February.
                RoozhaRafteMiladi = RoozMah + RooazUnix + (SaalUnix - 1) * 365 + SaalUnix / 4
            }
            // From table day 81 on, the Shamsi year starts one later, so the offset drops from 622
            // to 621.
            if (RoozSaalMiladi < 81) {
                SaalShamsi = SaalUnix - 622
            } else {
                SaalShamsi = SaalUnix - 621
            }
        } else {
            RoozSaalMiladi = RoozMah!! + RooazUnix!!
            if (RoozSaalMiladi <= 59) {
                RoozhaRafteMiladi =
                    RoozMah + RooazUnix + (SaalUnix - 1) * 365 + SaalUnix / 4
            } else {
                RoozhaRafteMiladi =
                    RoozMah + RooazUnix + (SaalUnix - 1) * 365 + SaalUnix / 4
            }
            // Trace: month 3, day 10, year 2023 gives table day 69, which is below 80, so the year
            // is 1401; the day count is 69 + 2022 * 365 + 505 = 738604.
            if (RoozSaalMiladi < 80) {
                SaalShamsi = SaalUnix - 622
            } else {
                SaalShamsi = SaalUnix - 621
            }
        }

        // In the trace, 738604 - 226899 leaves 511705.
        RoozhaMili = RoozhaRafteMiladi!! - 226899

        // leap-year check uses the estimated Shamsi year, before it is recomputed below
        val SaalShamsiKabiseh = SaalShamsi % 4 == 3

        // The estimated year decides how many Shamsi leap days are removed: 1401 gives 1 mod 4, so
        // 1401 / 4 = 350 days come off, leaving 511355.
        if (SaalShamsiKabiseh) {
            SaalMiladi = RoozhaMili - (SaalShamsi / 4 + 1)
        } else {
            SaalMiladi = RoozhaMili - (SaalShamsi / 4)
        }

        // Whole 365-day years: 511355 / 365 = 1400 with a remainder of 355, and the branches below
        // add one to get 1401.
        SaalShamsi = SaalMiladi / 365

        if (SaalShamsiKabiseh) {
            // A remainder of 0 is the last day of the previous year, so the year is not raised and
            // the date becomes Esfand 30 here, or Esfand 29 in the common branch.
            if (SaalMiladi % 365 == 0) {
                RoozhaRafteShamsi = SaalMiladi % 365 + 30
                MaahShamsi = 12
            } else if (SaalMiladi % 365 == 1) {
                RoozhaRafteShamsi = SaalMiladi % 365 + 1
                SaalShamsi += +1
            } else {
                RoozhaRafteShamsi = SaalMiladi % 365 + 1
                SaalShamsi += +1
            }
        } else {
            if (SaalMiladi % 365 == 0) {
                RoozhaRafteShamsi = SaalMiladi % 365 + 29
                MaahShamsi = 12
            } else if (SaalMiladi % 365 == 1) {
                // A remainder of 1 gives day 0, which the final else-if turns into day 1 of
                // Farvardin.
                RoozhaRafteShamsi = SaalMiladi % 365 - 1
                SaalShamsi += +1
            } else {
                RoozhaRafteShamsi = SaalMiladi % 365
                SaalShamsi += +1
            }
        }
        // Months are peeled off: six of 31 days, then months of 30. In the trace, 355 - 6 * 31 - 4
        // * 30 = 49, which falls through to month 12, day 19.
        if (RoozhaRafteShamsi > 31) {
            RoozhaRafteShamsi = RoozhaRafteShamsi - 31
            if (RoozhaRafteShamsi <= 31) {
                MaahShamsi = 2 // 2nd month of the year Ordibehesht
            } else {
                RoozhaRafteShamsi = RoozhaRafteShamsi - 31
                if (RoozhaRafteShamsi <= 31) {
                    MaahShamsi =
                        3 // 3rd month of the year Khordad
                } else {
                    RoozhaRafteShamsi = RoozhaRafteShamsi - 31
                    if (RoozhaRafteShamsi <= 31) {
                        MaahShamsi =
                            4 // 4th month of the year Tir
                    } else {
                        RoozhaRafteShamsi = RoozhaRafteShamsi - 31
                        if (RoozhaRafteShamsi <= 31) {
                            MaahShamsi =
                                5 // 5th month of the year Mordad
                        } else {
                            RoozhaRafteShamsi = RoozhaRafteShamsi - 31
                            if (RoozhaRafteShamsi <= 31) {
                                MaahShamsi =
                                    6 // 6th month of the year Shahrivar
                            } else {
                                RoozhaRafteShamsi = RoozhaRafteShamsi - 31
                                if (RoozhaRafteShamsi <= 30) {
                                    MaahShamsi =
                                        7 // 7th month of the year Mehr
                                } else {
                                    RoozhaRafteShamsi = RoozhaRafteShamsi - 30
                                    if (RoozhaRafteShamsi <= 30) {
                                        MaahShamsi =
                                            8 // 8th month of the year Aban
                                    } else {
                                        RoozhaRafteShamsi = RoozhaRafteShamsi - 30
                                        if (RoozhaRafteShamsi <= 30) {
                                            MaahShamsi =
                                                9 // 9th month of the year Azar
                                        } else {
                                            RoozhaRafteShamsi = RoozhaRafteShamsi - 30
                                            if (RoozhaRafteShamsi <= 30) {
                                                MaahShamsi =
                                                    10 // 10th month of the year Dey
                                            } else {
                                                RoozhaRafteShamsi = RoozhaRafteShamsi - 30
                                                if (RoozhaRafteShamsi <= 30) {
                                                    MaahShamsi =
                                                        11 // 11th month of the year Bahman
                                                } else {
                                                    // Past Bahman's range, the month is first set to 11
                                                    // and becomes 12 only if the remainder left fits in
                                                    // 30 days.
                                                    MaahShamsi = 11
                                                    RoozhaRafteShamsi = RoozhaRafteShamsi - 30
                                                    if (RoozhaRafteShamsi <= 30) {
                                                        MaahShamsi =
                                                            12 // 12th month of the year Esfand
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (RoozhaRafteShamsi == 0) {
            RoozhaRafteShamsi = RoozhaRafteShamsi + 1 //  1 Farvardin
        }

        val EndDateBTN: MaterialButton =
            (context as SalesyarMohasebehActivity).findViewById(R.id.EndDate_btn)
        val txtbtntedad = EndDateBTN.getText()

        // The button text must split into at least three integer parts, read as day/month/year;
        // otherwise the indexing or toInt throws.
        val bakhshhaTarikh = txtbtntedad.split("/")
        SaalUnix = bakhshhaTarikh[2].toInt()
        MaahUnix = bakhshhaTarikh[1].toInt()
        RooazUnix = bakhshhaTarikh[0].toInt()


        Roozh_Shamsi = RoozhaRafteShamsi
        Maah_Shamsi = MaahShamsi
        Saal_Shamsi = SaalShamsi

        // The order is year, month, day, the reverse of the order read from the button.
        return intArrayOf(Saal_Shamsi, Maah_Shamsi, Roozh_Shamsi)
    }

}
