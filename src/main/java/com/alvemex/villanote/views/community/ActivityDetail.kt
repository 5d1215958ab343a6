/*
 * Shows one board post in two tabs, body and comments. onCreate reads board_id and position,
 * builds a DetailPresenter with them and asks it for the content data. setFratment attaches
 * DetailPagerAdapter and the tab layout, and the adapter creates both fragments from that same
 * presenter. Back presses go to the listener, which the adapter and the tab callback set from the
 * fragment field.
 */
package com.alvemex.villanote.views.community

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dorbeza.partpay.R
import com.dorbeza.partpay.presenter.DetailPresenter
import com.google.android.material.tabs.TabLayout

class ActivityDetail : AppCompatActivity() , TabLayout.OnTabSelectedListener {

    var presenter: DetailPresenter? = null
    var boardId = 0
    /**
     * Receives every back press. Because onBackPressed does not call super, back does nothing
     * while this is null.
     */
    var listener: onKeyBackPressedListener? = null
    /**
     * Holds the fragment the adapter created most recently, which may not be the visible tab.
     */
    var fragment: Fragment? = null

    override fun onBackPressed() {
        listener?.onBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)

        supportActionBar?.title = "상세보기"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Extras must exist, or !! throws. A missing key reads as 0.
        boardId = intent.extras!!.getInt("board_id")
        val position = intent.extras!!.getInt("position")
        presenter = DetailPresenter(this, boardId, position)
        presenter?.getContentData()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    inner class DetailPagerAdapter: FragmentPagerAdapter(supportFragmentManager) {

        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> {
                    // The cast requires FragmentContent to implement onKeyBackPressedListener, or
                    // it throws ClassCastException.
                    fragment = FragmentContent.getInstance(presenter!!)
                    listener = fragment as onKeyBackPressedListener
                }
                1 -> {
                    fragment = FragmentComment.getInstance(presenter!!)
                }
            }

            // getCount is 2, so only positions 0 and 1 reach this method.
            return fragment!!
        }

        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            val title = when(position) {
                0 -> "본문"
                1 -> "댓글"
                else -> null
            }
            // Any position other than 0 or 1 gives null here, and !! throws.
            return title!!
        }
    }

    public override fun onTabSelected(tab: TabLayout.Tab?) {
        // Casts whatever the adapter created last, which after both pages are built is the comment
        // fragment.
        listener = fragment as onKeyBackPressedListener
    }

    fun setFratment() {
        // getItem dereferences presenter with !!, so this must run after onCreate has set
        // presenter.
        findViewById<ViewPager>(R.id.fragmentPager).setAdapter(DetailPagerAdapter())
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.fragmentPager))
        findViewById<TabLayout>(R.id.tab_layout).setOnTabSelectedListener(this)
    }

    public override fun onTabUnselected(tab: TabLayout.Tab?) {}

    public override fun onTabReselected(tab: TabLayout.Tab?) {}
}
