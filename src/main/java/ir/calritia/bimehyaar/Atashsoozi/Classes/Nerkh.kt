/*
 * Each pooshesh_ method writes a fixed Double into its matching nullable field and returns that
 * same value, so a field holds the last value its method returned. pooshesh_Zelzeleh is the only
 * method that reads outside state. It loads an Int from the default SharedPreferences of context
 * and picks between two rates. Fields stay null until their method has run at least once.
 * nerkh_Payeh_Maskooni returns a constant without storing it anywhere. No method depends on
 * another having run first.
 */
package ir.calritia.bimehyaar.Atashsoozi.Classes

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The context is used only by pooshesh_Zelzeleh, to reach the default SharedPreferences. No other
 * method touches it.
 */
class Nerkh(val context: Context)
{
    /**
     * Each zarib_ field is null until its pooshesh_ method runs. After that it keeps the returned
     * value, and a later call writes the same number again, except in the earthquake case.
     */
    var zarib_Atashsoozi: Double? = null;
    var zarib_Zelzeleh: Double? = null;
    var sazeh_position: Int? = null;

    var zarib_Seil: Double? = null;
    var zarib_Toofan: Double? = null;

    var zarib_Terekidegi_Looleh: Double? = null;
    var zarib_Zayeat_Barf: Double? = null;
    var zarib_Soghoot_Airplan_in5km: Double? = null;
    var zarib_Soghoot_Airplan_out5km: Double? = null;
    var zarib_Barkhord_jesm_kharegi: Double? = null;
    var zarib_Soghoot_Bahman: Double? = null;

    var zarib_Ranesh_Zamin: Double? = null;
    var zarib_Soghoot_Ghatat_Khodro: Double? = null;
    var zarib_Ashoob_Balva: Double? = null;
    var zarib_Sangini_Barf: Double? = null;
    var zarib_Khesarat_Vardeh_Sakhteman: Double? = null;

    var zarib_Serghat: Double? = null;
    var zarib_Navasanat_Bargh: Double? = null;
    var zarib_Shakast_Shisheh: Double? = null;

    var zarib_Paksazi: Double? = null;
    var zarib_Enfejar_Zoroof: Double? = null;
    var zarib_Deforme_Zoroof: Double? = null;
    var zarib_Vasileh_Naghlieh: Double? = null;
    var zarib_Enfejar_Deforme_Zoroof: Double? = null;
    var zarib_Khesarat_Chah: Double? = null;

    var zarib_Masouliat_Atash_Terekidegi: Double? = null;
    var zarib_Masouliat_Atash: Double? = null;

    /**
     * pref stays null until the first pooshesh_Zelzeleh call, and that method reassigns it on
     * every call.
     */
    var pref: SharedPreferences? = null;

    /**
     * The value set here does not reach the earthquake rate, because pooshesh_Zelzeleh overwrites
     * sazeh_position from preferences before reading it.
     */
    fun setSazeh_position(sazeh_position: Int)
    {
        this.sazeh_position = sazeh_position;
    }







    fun pooshesh_Atashsoozi(): Double
    {
        this.zarib_Atashsoozi = 1.0
        // The !! cannot throw here, since the field is assigned on the line above. The other
        // pooshesh_ methods follow the same pattern.
        return this.zarib_Atashsoozi!!
    }

    fun pooshesh_Zelzeleh(): Double
    {
        pref = PreferenceManager.getDefaultSharedPreferences(context)
        // If the key "sazehSelectedPosition" is absent, getInt returns 0, which leads to the 3.0
        // rate below. For example, a stored 2 gives 8.0, while a stored 5 or a missing key gives
        // 3.0.
        this.sazeh_position = pref!!.getInt("sazehSelectedPosition", 0);

        // structure types 1 and 2 get the higher earthquake rate
        this.zarib_Zelzeleh = 3.0
        // getInt returns a non-null Int that is assigned just above, so this check always passes
        // at this point.
        if (this.sazeh_position != null)
        {
            if (this.sazeh_position == 1)
                this.zarib_Zelzeleh = 8.0
            else if (this.sazeh_position == 2)
                this.zarib_Zelzeleh = 8.0
        }
        // The result depends on whatever is stored in preferences at call time. Two calls can
        // return different values if the stored position changes between them.
        return this.zarib_Zelzeleh!!
    }




    fun pooshesh_Seil(): Double
    {
        this.zarib_Seil = 1.0
        return this.zarib_Seil!!
    }

    fun pooshesh_Toofan(): Double
    {
        this.zarib_Toofan = 0.3
        return this.zarib_Toofan!!
    }



    fun pooshesh_Terekidegi_Looleh(): Double
    {
        this.zarib_Terekidegi_Looleh = 1.0
        return this.zarib_Terekidegi_Looleh!!
    }

    fun pooshesh_Zayeat_Barf(): Double
    {
        this.zarib_Zayeat_Barf = 1.0
        return this.zarib_Zayeat_Barf!!
    }



    fun pooshesh_Soghoot_Airplan_in5km(): Double
    {
        this.zarib_Soghoot_Airplan_in5km = 0.3
        return this.zarib_Soghoot_Airplan_in5km!!
    }

    fun pooshesh_Soghoot_Airplan_out5km(): Double
    {
        this.zarib_Soghoot_Airplan_out5km = 0.2
        return this.zarib_Soghoot_Airplan_out5km!!
    }



    fun pooshesh_Barkhord_jesm_kharegi(): Double
    {
        this.zarib_Barkhord_jesm_kharegi = 0.1
        return this.zarib_Barkhord_jesm_kharegi!!
    }



    fun pooshesh_Soghoot_Bahman(): Double
    {
        this.zarib_Soghoot_Bahman = 0.3
        return this.zarib_Soghoot_Bahman!!
    }



    fun pooshesh_Ranesh_Zamin(): Double
    {
        this.zarib_Ranesh_Zamin = 1.0
        return this.zarib_Ranesh_Zamin!!
    }

    fun pooshesh_Soghoot_Ghatat_Khodro(): Double
    {
        this.zarib_Soghoot_Ghatat_Khodro = 8.0
        return this.zarib_Soghoot_Ghatat_Khodro!!
    }



    fun pooshesh_Ashoob_Balva(): Double
    {
        this.zarib_Ashoob_Balva = 5.0
        return this.zarib_Ashoob_Balva!!
    }



    fun pooshesh_Sangini_Barf(): Double
    {
        this.zarib_Sangini_Barf = 0.3
        return this.zarib_Sangini_Barf!!
    }

    fun pooshesh_Khesarat_Vardeh_Sakhteman(): Double
    {
        this.zarib_Khesarat_Vardeh_Sakhteman = 10.0
        return this.zarib_Khesarat_Vardeh_Sakhteman!!
    }



    fun pooshesh_Serghat(): Double
    {
        this.zarib_Serghat = 40.0
        return this.zarib_Serghat!!
    }



    fun pooshesh_Navasanat_Bargh(): Double
    {
        this.zarib_Navasanat_Bargh = 3.0
        return this.zarib_Navasanat_Bargh!!
    }


    fun pooshesh_Shakast_Shisheh(): Double
    {
        this.zarib_Shakast_Shisheh = 0.0101
        return this.zarib_Shakast_Shisheh!!
    }




    fun pooshesh_Paksazi(): Double
    {
        this.zarib_Paksazi = 0.00004998671
        return this.zarib_Paksazi!!
    }



    fun pooshesh_Enfejar_Zoroof(): Double
    {
        this.zarib_Enfejar_Zoroof = 0.0007
        return this.zarib_Enfejar_Zoroof!!
    }

    fun pooshesh_Deforme_Zoroof(): Double
    {
        this.zarib_Deforme_Zoroof = 0.0003
        return this.zarib_Deforme_Zoroof!!
    }



    fun pooshesh_Vasileh_Naghlieh(): Double
    {
        this.zarib_Vasileh_Naghlieh = 0.0001
        return this.zarib_Vasileh_Naghlieh!!
    }

    fun pooshesh_Enfejar_Deforme_Zoroof(): Double
    {
        this.zarib_Enfejar_Deforme_Zoroof = 0.001
        return this.zarib_Enfejar_Deforme_Zoroof!!
    }

    fun pooshesh_Khesarat_Chah(): Double
    {
        this.zarib_Khesarat_Chah = 0.0011
        return this.zarib_Khesarat_Chah!!
    }



    fun pooshesh_Masouliat_Atash_Terekidegi(): Double
    {
        // 50.0 is a Double, so the Int divisor is promoted and the division is exact floating
        // point, giving 0.00005 rather than the 0 that integer division would produce.
        this.zarib_Masouliat_Atash_Terekidegi = 50.0/1000000
        return this.zarib_Masouliat_Atash_Terekidegi!!
    }

    fun pooshesh_Masouliat_Atash(): Double
    {
        // This rate uses the same expression as pooshesh_Masouliat_Atash_Terekidegi, so both
        // return identical values.
        this.zarib_Masouliat_Atash = 50.0/1000000
        return this.zarib_Masouliat_Atash!!
    }



    fun nerkh_Payeh_Maskooni(): Double
    {
        // Unlike the pooshesh_ methods, this one has no backing field, so nothing records that it
        // was called.
        return 0.1
    }


}
