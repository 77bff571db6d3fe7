/*
 * Carries the fire-form result values between screens as a Parcelable. writeToParcel writes four
 * Long capital sums, twenty-four nullable strings and one Int, in constructor order, and
 * CREATOR.createFromParcel rebuilds the object by reading the same kinds back in that same order.
 * Nothing tags the values, so a field's position in the constructor, in writeToParcel and in
 * createFromParcel is the only link between them. Adding, removing or moving a field in one place
 * without the other two shifts every later value into the wrong property.
 */
package ir.calritia.bimehyaar.Atashsoozi.Classes

import android.os.Parcel
import android.os.Parcelable

/**
 * What the fire form hands to its result screen: the four capital sums (raw and "#,###" text), the
 * title and capital text of each of the nine extra covers ("" when absent), the total with levies
 * (haghBimehShow), the levies, and the number of extra-cover rows.
 */
class Atashsoozi_Variable(
    val sumOfSarmayeh_Sakhteman: Long,
    val sumOfSarmayeh_Tasisat: Long,
    val sumOfSarmayeh_Asasieh: Long,
    val sumOfSarmayeh_Asasieh_Serghat: Long,
    val sumOfSarmayeh_Sakhteman_Show: String?,
    val sumOfSarmayeh_Tasisat_Show: String?,
    val sumOfSarmayeh_Asasieh_Show: String?,
    val sumOfSarmayeh_Asasieh_Serghat_Show: String?,
    val other_titleText_Shakast_Shisheh_Show: String?,
    val sumOfSarmayeh_Shakast_Shisheh_Show: String?,
    val other_titleText_Paksazi_Show: String?,
    val sumOfSarmayeh_Paksazi_Show: String?,
    val other_titleText_Enfejar_Zoroof_Show: String?,
    val sumOfSarmayeh_Enfejar_Zoroof_Show: String?,
    val other_titleText_Deforme_Zoroof_Show: String?,
    val sumOfSarmayeh_Deforme_Zoroof_Show: String?,
    val other_titleText_Vasileh_Naghlieh_Show: String?,
    val sumOfSarmayeh_Vasileh_Naghlieh_Show: String?,
    val other_titleText_Enfejar_Deforme_Zoroof_Show: String?,
    val sumOfSarmayeh_Enfejar_Deforme_Zoroof_Show: String?,
    val other_titleText_Khesarat_Chah_Show: String?,
    val sumOfSarmayeh_Khesarat_Chah_Show: String?,
    val other_titleText_Masouliat_Atash_Terekidegi_Show: String?,
    val sumOfSarmayeh_Masouliat_Atash_Terekidegi_Show: String?,
    val other_titleText_Masouliat_Atash_Show: String?,
    val sumOfSarmayeh_Masouliat_Atash_Show: String?,
    val haghBimehShow: String?,
    val maliatShow: String?,
    val others_Recycler_size: Int
) : Parcelable {

    /**
     * The four sums go first as Longs, since rial amounts such as 3,000,000,000 are beyond the Int
     * range. The strings follow, with each extra cover's title directly before its capital, so a
     * missing cover still takes its two slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(sumOfSarmayeh_Sakhteman)
        dest.writeLong(sumOfSarmayeh_Tasisat)
        dest.writeLong(sumOfSarmayeh_Asasieh)
        dest.writeLong(sumOfSarmayeh_Asasieh_Serghat)
        // writeString accepts null and readString hands null back, so a missing display text comes
        // out as null on the other side, not as "".
        dest.writeString(sumOfSarmayeh_Sakhteman_Show)
        dest.writeString(sumOfSarmayeh_Tasisat_Show)
        dest.writeString(sumOfSarmayeh_Asasieh_Show)
        dest.writeString(sumOfSarmayeh_Asasieh_Serghat_Show)
        dest.writeString(other_titleText_Shakast_Shisheh_Show)
        dest.writeString(sumOfSarmayeh_Shakast_Shisheh_Show)
        dest.writeString(other_titleText_Paksazi_Show)
        dest.writeString(sumOfSarmayeh_Paksazi_Show)
        dest.writeString(other_titleText_Enfejar_Zoroof_Show)
        dest.writeString(sumOfSarmayeh_Enfejar_Zoroof_Show)
        dest.writeString(other_titleText_Deforme_Zoroof_Show)
        dest.writeString(sumOfSarmayeh_Deforme_Zoroof_Show)
        dest.writeString(other_titleText_Vasileh_Naghlieh_Show)
        dest.writeString(sumOfSarmayeh_Vasileh_Naghlieh_Show)
        dest.writeString(other_titleText_Enfejar_Deforme_Zoroof_Show)
        dest.writeString(sumOfSarmayeh_Enfejar_Deforme_Zoroof_Show)
        dest.writeString(other_titleText_Khesarat_Chah_Show)
        dest.writeString(sumOfSarmayeh_Khesarat_Chah_Show)
        dest.writeString(other_titleText_Masouliat_Atash_Terekidegi_Show)
        dest.writeString(sumOfSarmayeh_Masouliat_Atash_Terekidegi_Show)
        dest.writeString(other_titleText_Masouliat_Atash_Show)
        dest.writeString(sumOfSarmayeh_Masouliat_Atash_Show)
        dest.writeString(haghBimehShow)
        dest.writeString(maliatShow)
        // Written last, so createFromParcel must take it with its final readInt, after all
        // twenty-four strings.
        dest.writeInt(others_Recycler_size)
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * A companion object named CREATOR is exposed to Java as the static CREATOR field, which
     * Parcel looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<Atashsoozi_Variable> {
        // Arguments are evaluated left to right, so the fields are read back in the order written.
        override fun createFromParcel(p: Parcel): Atashsoozi_Variable = Atashsoozi_Variable(
            p.readLong(), p.readLong(), p.readLong(), p.readLong(),
            p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(),
            p.readInt()
        )

        /**
         * Used when an array of these is unparcelled; every slot starts as null and is filled by
         * createFromParcel.
         */
        override fun newArray(size: Int): Array<Atashsoozi_Variable?> = arrayOfNulls(size)
    }
}
