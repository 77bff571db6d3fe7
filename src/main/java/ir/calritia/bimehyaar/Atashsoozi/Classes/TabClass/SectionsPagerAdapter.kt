/*
 * Supplies the six fire-form tab fragments and their titles to a ViewPager. getItem and titles
 * share the same position numbering, so when tabs are added or reordered, the fragment at each
 * position and its title must stay aligned.
 */
package ir.calritia.bimehyaar.Atashsoozi.Classes.TabClass

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniFragments.AsasiehFragment
import ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniFragments.AsasiehSerghatFragment
import ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniFragments.OthersFragment
import ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniFragments.PoosheshFragment
import ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniFragments.SakhtemanFragment
import ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniFragments.TasisatFragment
import ir.calritia.bimehyaar.R

/**
 * The six tabs of the fire form, laid out right to left: page 5 (building) opens first and page 0
 * holds the coverage boxes, where a coverage mismatch sends the user.
 */
class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val titles = intArrayOf(
        R.string.atash_tab_pooshesh, R.string.atash_tab_others, R.string.atash_tab_asasieh_serghat,
        R.string.atash_tab_asasieh, R.string.atash_tab_tasisat, R.string.atash_tab_sakhteman
    )

    /**
     * FragmentPagerAdapter calls this only when no fragment is stored yet for the position; the
     * else branch serves position 5.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> PoosheshFragment()
        1 -> OthersFragment()
        2 -> AsasiehSerghatFragment()
        3 -> AsasiehFragment()
        4 -> TasisatFragment()
        else -> SakhtemanFragment()
    }

    /**
     * A position outside 0..5 makes titles[position] throw ArrayIndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence = context.getString(titles[position])

    /**
     * The page count comes from titles, so a new tab needs both a title here and a branch in
     * getItem.
     */
    override fun getCount(): Int = titles.size
}
