/*
 * Moves the coverage-tab answers between screens as a Parcelable made of thirty-two nullable
 * strings, sixteen checkbox/display pairs. writeToParcel writes them in constructor order, each
 * checkbox value directly followed by its _show text. CREATOR.createFromParcel passes thirty-two
 * readString results straight back to the constructor, relying on Kotlin's left-to-right argument
 * evaluation. Because every value is a String, the types cannot catch a slip in the order:
 * swapping two writes silently swaps two covers on the receiving side. The constructor,
 * writeToParcel and createFromParcel must therefore change together.
 */
package ir.calritia.bimehyaar.Atashsoozi.Classes

import android.os.Parcel
import android.os.Parcelable

/**
 * The sixteen extra covers of the coverage tab, each as a pair: the box's label when it was ticked
 * (else ""), and "دارد" or "ندارد" for the PDF.
 */
class Atashsoozi_pooshesh_Variable(
    val zelzeleh_CHBX_checked: String?,
    val zelzeleh_CHBX_checked_show: String?,
    val seil_CHBX_checked: String?,
    val seil_CHBX_checked_show: String?,
    val toofan_CHBX_checked: String?,
    val toofan_CHBX_checked_show: String?,
    val terekidegi_CHBX_checked: String?,
    val terekidegi_CHBX_checked_show: String?,
    val zayeat_barf_CHBX_checked: String?,
    val zayeat_barf_CHBX_checked_show: String?,
    val soghoot_airplan_in5Km_CHBX_checked: String?,
    val soghoot_airplan_in5Km_CHBX_checked_show: String?,
    val soghoot_airplan_out5Km_CHBX_checked: String?,
    val soghoot_airplan_out5Km_CHBX_checked_show: String?,
    val jesme_khareji_CHBX_checked: String?,
    val jesme_khareji_CHBX_checked_show: String?,
    val soghoot_bahman_CHBX_checked: String?,
    val soghoot_bahman_CHBX_checked_show: String?,
    val ranesh_zamin_CHBX_checked: String?,
    val ranesh_zamin_CHBX_checked_show: String?,
    val soghoot_ghatat_khodro_CHBX_checked: String?,
    val soghoot_ghatat_khodro_CHBX_checked_show: String?,
    val ashoob_balva_CHBX_checked: String?,
    val ashoob_balva_CHBX_checked_show: String?,
    val sangini_barf_CHBX_checked: String?,
    val sangini_barf_CHBX_checked_show: String?,
    val khesarat_sakhteman_CHBX_checked: String?,
    val khesarat_sakhteman_CHBX_checked_show: String?,
    val serghat_CHBX_checked: String?,
    val serghat_CHBX_checked_show: String?,
    val navasanat_bargh_CHBX_checked: String?,
    val navasanat_bargh_CHBX_checked_show: String?
) : Parcelable {

    // Each pair goes out as the raw checked value, then its display text. For example, an unticked
    // box is written as "" followed by "ندارد", and a ticked one as its label followed by "دارد".
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Any of these strings may be null; writeString stores it and readString returns null on
        // the other side.
        dest.writeString(zelzeleh_CHBX_checked)
        dest.writeString(zelzeleh_CHBX_checked_show)
        dest.writeString(seil_CHBX_checked)
        dest.writeString(seil_CHBX_checked_show)
        dest.writeString(toofan_CHBX_checked)
        dest.writeString(toofan_CHBX_checked_show)
        dest.writeString(terekidegi_CHBX_checked)
        dest.writeString(terekidegi_CHBX_checked_show)
        dest.writeString(zayeat_barf_CHBX_checked)
        dest.writeString(zayeat_barf_CHBX_checked_show)
        dest.writeString(soghoot_airplan_in5Km_CHBX_checked)
        dest.writeString(soghoot_airplan_in5Km_CHBX_checked_show)
        dest.writeString(soghoot_airplan_out5Km_CHBX_checked)
        dest.writeString(soghoot_airplan_out5Km_CHBX_checked_show)
        dest.writeString(jesme_khareji_CHBX_checked)
        dest.writeString(jesme_khareji_CHBX_checked_show)
        dest.writeString(soghoot_bahman_CHBX_checked)
        dest.writeString(soghoot_bahman_CHBX_checked_show)
        dest.writeString(ranesh_zamin_CHBX_checked)
        dest.writeString(ranesh_zamin_CHBX_checked_show)
        dest.writeString(soghoot_ghatat_khodro_CHBX_checked)
        dest.writeString(soghoot_ghatat_khodro_CHBX_checked_show)
        dest.writeString(ashoob_balva_CHBX_checked)
        dest.writeString(ashoob_balva_CHBX_checked_show)
        dest.writeString(sangini_barf_CHBX_checked)
        dest.writeString(sangini_barf_CHBX_checked_show)
        dest.writeString(khesarat_sakhteman_CHBX_checked)
        dest.writeString(khesarat_sakhteman_CHBX_checked_show)
        dest.writeString(serghat_CHBX_checked)
        dest.writeString(serghat_CHBX_checked_show)
        dest.writeString(navasanat_bargh_CHBX_checked)
        dest.writeString(navasanat_bargh_CHBX_checked_show)
    }

    // 0: the object holds only strings and no file descriptors.
    override fun describeContents(): Int = 0

    // Named CREATOR so Java sees it as the class's static CREATOR field, which Parcel uses to
    // rebuild the object.
    companion object CREATOR : Parcelable.Creator<Atashsoozi_pooshesh_Variable> {
        /**
         * Reads exactly thirty-two strings, the count the constructor takes, in the order
         * writeToParcel wrote them.
         */
        override fun createFromParcel(p: Parcel): Atashsoozi_pooshesh_Variable = Atashsoozi_pooshesh_Variable(
            p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString()
        )

        /**
         * Array form used when lists of these are unparcelled; every slot starts null.
         */
        override fun newArray(size: Int): Array<Atashsoozi_pooshesh_Variable?> = arrayOfNulls(size)
    }
}
