/*
 * Shows a checklist of optional coverages and keeps a running total of their factors for the host
 * activity. Each checkbox listener stores or clears one factor taken from Nerkh and changes a
 * count of ticked boxes, then calls Zarib. Zarib sums the factor fields, scales the sums by the
 * base rate and pushes the result through OnPoosheshDataPassListener. The factor fields and the
 * counter are shared state: only the listeners and onCreateView write them, and Zarib reads them.
 * onAttach must set the listener before onCreateView runs, because onCreateView calls it right
 * away.
 */
package ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniFragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import ir.calritia.bimehyaar.Atashsoozi.Classes.Nerkh
import ir.calritia.bimehyaar.R
import java.util.Locale

class PoosheshFragment: Fragment() {
    /**
     * Number of ticked coverage boxes. onCreateView resets it to 0, a check adds one, and an
     * uncheck subtracts one but never below zero. Each Zarib call sends its current value to the
     * host.
     */
    var pooshesh_chbx_counter = 0

    //listeners
    lateinit var listener: OnPoosheshDataPassListener

    /**
     * Set in onCreateView. Reading it before then throws UninitializedPropertyAccessException,
     * because it is lateinit.
     */
    internal lateinit var view: View
    //variables
    private var zarib_zelzeleh: Double = 0.0
    /**
     * Like zarib_zelzeleh above, each of these fields holds the Nerkh factor for its coverage
     * while that box is ticked and 0.0 when it is not, so an unticked coverage adds nothing to
     * either sum in Zarib.
     */
    private var zarib_seil: Double = 0.0
    private var zarib_toofan: Double = 0.0
    private var zarib_terekidegi: Double = 0.0
    private var zarib_zayeat_barf: Double = 0.0
    private var zarib_soghoot_airplan_in5Km: Double = 0.0
    private var zarib_soghoot_airplan_out5Km: Double = 0.0
    private var zarib_jesme_khareji: Double = 0.0
    private var zarib_soghoot_bahman: Double = 0.0
    private var zarib_ranesh_zamin: Double = 0.0
    private var zarib_soghoot_ghatat_khodro: Double = 0.0
    private var zarib_Ashoob_balva: Double = 0.0
    private var zarib_sangini_barf: Double = 0.0
    private var zarib_khesarat_sakhteman: Double = 0.0
    private var zarib_serghat: Double = 0.0
    private var zarib_navasanat_bargh: Double = 0.0

    /**
     * Not tied to any checkbox. It is fetched once in onCreateView and added only to the rounded
     * sum, never to the raw one.
     */
    private var zarib_atash_soozi: Double = 0.0

    /**
     * Nerkh is built with the attached context on first use.
     */
    val nerkh by lazy { Nerkh(requireContext()) }



    /**
     * The fragment lifecycle calls this before onCreateView, so listener is ready when
     * onCreateView and Zarib use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnPoosheshDataPassListener. Any other context fails here with a
        // ClassCastException.
        listener= context as OnPoosheshDataPassListener
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_pooshesh,container,false)
        view.tag="fragment_Asasieh_tag"
        //___________________________________________________________________Initialize_UI___________________________________________________________________________
        val atash_soozi_chkbx = view.findViewById<CheckBox>(R.id.atash_soozi_chkbx)
        val zelzeleh_chkbx = view.findViewById<CheckBox>(R.id.zelzeleh_chkbx)
        val seil_chkbx = view.findViewById<CheckBox>(R.id.seil_chkbx)
        val toofan_chkbx = view.findViewById<CheckBox>(R.id.toofan_chkbx)
        val terekidegi_chkbx = view.findViewById<CheckBox>(R.id.terekidegi_chkbx)
        val zayeat_barf_chkbx = view.findViewById<CheckBox>(R.id.zayeat_barf_chkbx)
        val zayeat_barf_txt = view.findViewById<TextView>(R.id.zayeat_barf_txt)
        val soghoot_airplan_in5Km_chkbx = view.findViewById<CheckBox>(R.id.soghoot_airplan_in5Km_chkbx)
        val soghoot_airplan_in5Km_txt = view.findViewById<TextView>(R.id.soghoot_airplan_in5Km_txt)
        val soghoot_airplan_out5Km_chkbx = view.findViewById<CheckBox>(R.id.soghoot_airplan_out5Km_chkbx)
        val soghoot_airplan_out5Km_txt = view.findViewById<TextView>(R.id.soghoot_airplan_out5Km_txt)
        val jesme_khareji_chkbx = view.findViewById<CheckBox>(R.id.jesme_khareji_chkbx)
        val soghoot_bahman_chkbx = view.findViewById<CheckBox>(R.id.soghoot_bahman_chkbx)
        val ranesh_zamin_chkbx = view.findViewById<CheckBox>(R.id.ranesh_zamin_chkbx)
        val soghoot_ghatat_khodro_chkbx = view.findViewById<CheckBox>(R.id.soghoot_ghatat_khodro_chkbx)
        val Ashoob_balva_chkbx = view.findViewById<CheckBox>(R.id.Ashoob_balva_chkbx)
        val sangini_barf_chkbx = view.findViewById<CheckBox>(R.id.sangini_barf_chkbx)
        val khesarat_sakhteman_chkbx = view.findViewById<CheckBox>(R.id.khesarat_sakhteman_chkbx)
        val Serghat_chkbx = view.findViewById<CheckBox>(R.id.Serghat_chkbx)
        val Navasanat_bargh_chkbx = view.findViewById<CheckBox>(R.id.Navasanat_bargh_chkbx)

        // The earthquake checkbox goes to the host before any change listener is registered. If
        // the host changes its checked state during this call, no factor is fetched and the
        // counter is not touched.
        listener.onPoosheshViewPassListener(zelzeleh_chkbx)
        //___________________________________________________________________Listeners___________________________________________________________________________
        zarib_atash_soozi=nerkh.pooshesh_Atashsoozi()
        pooshesh_chbx_counter = 0
        Zarib()
        // Every coverage listener follows the same pattern. A check increments the counter and
        // loads the factor; an uncheck decrements the counter, clamps it at zero and clears the
        // factor. Zarib then recomputes and reports.
        zelzeleh_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                pooshesh_chbx_counter++
                zarib_zelzeleh = nerkh.pooshesh_Zelzeleh()
            }else{
                pooshesh_chbx_counter--
                if (pooshesh_chbx_counter<0){
                    // Keeps the count non-negative, so an uncheck that no counted check came
                    // before cannot drive it below zero.
                    pooshesh_chbx_counter=0
                }
                zarib_zelzeleh = 0.0
            }
            Zarib()
        }

        seil_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                pooshesh_chbx_counter++
                zarib_seil = nerkh.pooshesh_Seil()
            }else{
                pooshesh_chbx_counter--
                if (pooshesh_chbx_counter<0){
                    pooshesh_chbx_counter=0
                }
                zarib_seil = 0.0
            }
            Zarib()
        }

        toofan_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                pooshesh_chbx_counter++
                zarib_toofan = nerkh.pooshesh_Toofan()
            }else{
                pooshesh_chbx_counter--
                if (pooshesh_chbx_counter<0){
                    pooshesh_chbx_counter=0
                }
                zarib_toofan = 0.0
            }
            Zarib()
        }

        terekidegi_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                pooshesh_chbx_counter++
                zarib_terekidegi = nerkh.pooshesh_Terekidegi_Looleh()
            }else{
                pooshesh_chbx_counter--
                if (pooshesh_chbx_counter<0){
                    pooshesh_chbx_counter=0
                }
                zarib_terekidegi = 0.0
            }
            Zarib()
        }

        zayeat_barf_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                pooshesh_chbx_counter++
                zarib_zayeat_barf = nerkh.pooshesh_Zayeat_Barf()
            }else{
                pooshesh_chbx_counter--
                if (pooshesh_chbx_counter<0)
                    pooshesh_chbx_counter=0

                zarib_zayeat_barf = 0.0
            }
            Zarib()
        }

        soghoot_airplan_in5Km_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                // The in-5 km and out-of-5 km options exclude each other. Ticking one disables the
                // other box and its label, so by tapping the user can have at most one of them
                // counted.
                soghoot_airplan_out5Km_chkbx.isEnabled=false
                soghoot_airplan_out5Km_txt.isEnabled=false
                pooshesh_chbx_counter++
                zarib_soghoot_airplan_in5Km = nerkh.pooshesh_Soghoot_Airplan_in5km()
            }else{
                soghoot_airplan_out5Km_chkbx.isEnabled=true
                soghoot_airplan_out5Km_txt.isEnabled=true
                pooshesh_chbx_counter--
                if (pooshesh_chbx_counter<0)
                    pooshesh_chbx_counter=0

                zarib_soghoot_airplan_in5Km = 0.0
            }
            Zarib()
        }

        soghoot_airplan_out5Km_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                // Mirror of the in-5 km listener. Unchecking re-enables the other option and its
                // label.
                soghoot_airplan_in5Km_chkbx.isEnabled=false
                soghoot_airplan_in5Km_txt.isEnabled=false
                pooshesh_chbx_counter++
                zarib_soghoot_airplan_out5Km = nerkh.pooshesh_Soghoot_Airplan_out5km()
            }else{
                soghoot_airplan_in5Km_chkbx.isEnabled=true
                soghoot_airplan_in5Km_txt.isEnabled=true
                pooshesh_chbx_counter--
                if (pooshesh_chbx_counter<0)
                    pooshesh_chbx_counter=0

                zarib_soghoot_airplan_out5Km = 0.0
            }
            Zarib()
        }

        jesme_khareji_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                pooshesh_chbx_counter++
                zarib_jesme_khareji = nerkh.pooshesh_Barkhord_jesm_kharegi()
            }else{
                pooshesh_chbx_counter--
                if (pooshesh_chbx_counter<0)
                    pooshesh_chbx_counter=0

                zarib_jesme_khareji = 0.0
            }
            Zarib()
        }

        soghoot_bahman_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                pooshesh_chbx_counter++
                zarib_soghoot_bahman = nerkh.pooshesh_Soghoot_Bahman()
            }else{
                pooshesh_chbx_counter--
                if (pooshesh_chbx_counter<0)
                    pooshesh_chbx_counter=0

                zarib_soghoot_bahman = 0.0
            }
            Zarib()
        }

        ranesh_zamin_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                pooshesh_chbx_counter++
                zarib_ranesh_zamin = nerkh.pooshesh_Ranesh_Zamin()
            }else{
                pooshesh_chbx_counter--
                if (pooshesh_chbx_counter<0)
                    pooshesh_chbx_counter=0

                zarib_ranesh_zamin = 0.0
            }
            Zarib()
        }

        soghoot_ghatat_khodro_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                pooshesh_chbx_counter++
                zarib_soghoot_ghatat_khodro = nerkh.pooshesh_Soghoot_Ghatat_Khodro()
            }else{
                pooshesh_chbx_counter--
                if (pooshesh_chbx_counter<0)
                    pooshesh_chbx_counter=0

                zarib_soghoot_ghatat_khodro = 0.0
            }
            Zarib()
        }

        Ashoob_balva_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                pooshesh_chbx_counter++
                zarib_Ashoob_balva = nerkh.pooshesh_Ashoob_Balva()
            }else{
                pooshesh_chbx_counter--
                if (pooshesh_chbx_counter<0)
                    pooshesh_chbx_counter=0

                zarib_Ashoob_balva = 0.0
            }
            Zarib()
        }

        sangini_barf_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                // Setting zayeat_barf checked fires its own listener when its state changes, which
                // adds its count and factor and calls Zarib. Example: with nothing ticked, ticking
                // this box makes zayeat_barf's listener run first (counter 1), then this listener
                // runs (counter 2), and Zarib reports twice. If zayeat_barf was already ticked,
                // its state does not change, no listener fires and nothing is counted twice.
                zayeat_barf_chkbx.isChecked=true
                // zayeat_barf stays disabled while this box is ticked, so the user cannot untick
                // it on its own.
                zayeat_barf_chkbx.isEnabled=false
                zayeat_barf_txt.isEnabled=false
                pooshesh_chbx_counter++
                zarib_sangini_barf = nerkh.pooshesh_Sangini_Barf()
            }else{
                // Forces zayeat_barf unchecked even if the user ticked it before this box. Its
                // listener then subtracts its count and clears its factor.
                zayeat_barf_chkbx.isChecked=false
                zayeat_barf_chkbx.isEnabled=true
                zayeat_barf_txt.isEnabled=true
                pooshesh_chbx_counter--
                if (pooshesh_chbx_counter<0)
                    pooshesh_chbx_counter=0

                zarib_sangini_barf = 0.0
            }
            Zarib()
        }

        khesarat_sakhteman_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                pooshesh_chbx_counter++
                zarib_khesarat_sakhteman = nerkh.pooshesh_Khesarat_Vardeh_Sakhteman()
            }else{
                pooshesh_chbx_counter--
                if (pooshesh_chbx_counter<0)
                    pooshesh_chbx_counter=0

                zarib_khesarat_sakhteman = 0.0
            }
            Zarib()
        }

        // Theft coverage uses the same add/clear pattern as the other coverages.
        Serghat_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                pooshesh_chbx_counter++
                zarib_serghat = nerkh.pooshesh_Serghat()
            }else{
                pooshesh_chbx_counter--
                if (pooshesh_chbx_counter<0)
                    pooshesh_chbx_counter=0

                zarib_serghat = 0.0
            }
            Zarib()
        }


        // The last coverage listener. Like the others, it reports through Zarib on every change.
        Navasanat_bargh_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                pooshesh_chbx_counter++
                zarib_navasanat_bargh = nerkh.pooshesh_Navasanat_Bargh()
            }else{
                pooshesh_chbx_counter--
                if (pooshesh_chbx_counter<0)
                    pooshesh_chbx_counter=0

                zarib_navasanat_bargh = 0.0
            }
            Zarib()
        }

        return view
    }
    /**
     * Implemented by the host activity. onPoosheshDataPassListener gets fresh totals after every
     * change and once at view creation. onPoosheshViewPassListener gets the earthquake checkbox
     * once per onCreateView.
     */
    interface OnPoosheshDataPassListener{
        fun onPoosheshDataPassListener(zarib_Kol: Double,pooshesh_chbx_counter : Int,zarib_Kol_rounded: Double,zarib_terekidegi_payeh: Double)
        fun onPoosheshViewPassListener(zleleh_view: View)
    }
    // Sums the selected coverage factors (raw and rounded to two decimals, the latter including fire), scales them by the base rate and passes them on
    fun Zarib(){
        // The raw sum holds only the optional coverages, without the fire factor and with no
        // rounding.
        var zarib_Kol : Double = zarib_zelzeleh+zarib_seil+zarib_toofan+zarib_terekidegi+zarib_zayeat_barf+
                zarib_soghoot_airplan_in5Km+zarib_soghoot_airplan_out5Km+zarib_jesme_khareji+zarib_soghoot_bahman+
                zarib_ranesh_zamin+zarib_soghoot_ghatat_khodro+zarib_Ashoob_balva+zarib_sangini_barf+zarib_khesarat_sakhteman+
                zarib_serghat+zarib_navasanat_bargh
        var zarib_kol_rounded : Double = String.format(Locale.US,"%.2f",zarib_atash_soozi).toDouble()+
                String.format(Locale.US,"%.2f",zarib_zelzeleh).toDouble()+String.format(Locale.US,"%.2f",zarib_seil).toDouble()+
                String.format(Locale.US,"%.2f",zarib_toofan).toDouble()+String.format(Locale.US,"%.2f",zarib_terekidegi).toDouble()+
                String.format(Locale.US,"%.2f",zarib_zayeat_barf).toDouble()+String.format(Locale.US,"%.2f",zarib_soghoot_airplan_in5Km).toDouble()+
                String.format(Locale.US,"%.2f",zarib_soghoot_airplan_out5Km).toDouble()+String.format(Locale.US,"%.2f",zarib_jesme_khareji).toDouble()+
                String.format(Locale.US,"%.2f",zarib_soghoot_bahman).toDouble()+String.format(Locale.US,"%.2f",zarib_ranesh_zamin).toDouble()+
                String.format(Locale.US,"%.2f",zarib_soghoot_ghatat_khodro).toDouble()+String.format(Locale.US,"%.2f",zarib_Ashoob_balva).toDouble()+
                String.format(Locale.US,"%.2f",zarib_sangini_barf).toDouble()+String.format(Locale.US,"%.2f",zarib_khesarat_sakhteman).toDouble()+
                String.format(Locale.US,"%.2f",zarib_serghat).toDouble()+String.format(Locale.US,"%.2f",zarib_navasanat_bargh).toDouble()
        // The pipe-burst factor is scaled by the base rate separately, so the host also gets it
        // alone. It is 0 when that box is unticked.
        var zarib_terekidegi_paye = zarib_terekidegi*nerkh.nerkh_Payeh_Maskooni()
        // nerkh_Payeh_Maskooni is read three times per call. Example: only zelzeleh ticked at
        // 0.006 with base rate B gives zarib_Kol = 0.006 × B.
        zarib_Kol= zarib_Kol*nerkh.nerkh_Payeh_Maskooni()
        zarib_kol_rounded= zarib_kol_rounded*nerkh.nerkh_Payeh_Maskooni()
        // The counter is sent as it stands at this moment. During the cascade from sangini_barf,
        // the first report still shows the count before sangini_barf's own increment.
        listener.onPoosheshDataPassListener(zarib_Kol, pooshesh_chbx_counter,zarib_kol_rounded,zarib_terekidegi_paye)
    }
}
