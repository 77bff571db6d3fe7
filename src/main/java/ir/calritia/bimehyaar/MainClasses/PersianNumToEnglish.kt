/*
 * Two stateless string helpers: one turns Persian digits in a string into ASCII digits, and one
 * cuts the leading zeros off a numeric code. Each call works only on its argument, and
 * exportAuthorityCode writes each step to the log under the tag "AAB".
 */
package ir.calritia.bimehyaar.MainClasses

import android.util.Log

class PersianNumToEnglish {
    /**
     * Replaces each Persian digit with the ASCII digit at the same index in the paired arrays and
     * leaves every other character as it is. For example, "۱۴۰۲" becomes "1402".
     */
    fun convertPersianToEnglishNumber(persianNumber: String): String {
        val persianNumArr = arrayOf("۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹")
        val englishNumArr = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
        var str = persianNumber
        for (i in 0..9)
            // The contains test checks the original input. Because replace changes every
            // occurrence at once, each digit needs only one pass.
            if (persianNumber.contains(persianNumArr[i]))
                str = str.replace(persianNumArr[i], englishNumArr[i])
        return str
    }

    /**
     * Collects the leading '0' characters into the variable named String. At the first non-zero
     * character it splits the input on that zero prefix and keeps element 1. For "00123" the
     * prefix is "00", the split gives ["", "123"], and "123" is returned.
     */
    fun exportAuthorityCode(authority: String): String {
        var authority = authority
        val authorityLen = authority.length
        var ssArray: List<String>? = null
        var String = ""
        for (i in 0 until authorityLen) {
            val c = authority[i]
            val l = c.toString()
            Log.i("AAB", "l[$i]: $l")
            if (l == "0") {
                String += l
            } else {
                Log.i("AAB", "String: $String")
                val StringLenth = String.length
                Log.i("AAB", "StringLenth: $StringLenth")
                // Strip the leading zeros by splitting on them
                ssArray = authority.split(String).toList()
                Log.i("AAB", "ssArrayLen: ${ssArray.size}")
                val ss = ssArray[1]
                authority = ss
                Log.i("AAB", "authority: $authority")
                // The loop stops at the first non-zero character, so zeros later in the input are
                // never added to the prefix.
                break
            }

        }
        // For an empty or all-zero input the loop never reaches the split, so ssArray stays null
        // and the !! throws a NullPointerException.
        return ssArray!!.get(1)
    }
}
