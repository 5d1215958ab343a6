/*
 * Supplies a ViewPager2 with two pages: the main fragment and the workplace list.
 */
package com.dorbeza.partpay.view.main

import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dorbeza.partpay.view.kinmu.FragmentKinmuList

class MainPagerAdapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {

    init {
        Log.e("good", "MainPagerAdapter - init()")
    }

    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Any position outside 0 and 1 falls back to FragmentMain, so every position yields a
     * fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return when(position){
            0 -> FragmentMain()
            1 -> FragmentKinmuList()
            else -> FragmentMain()
        }
    }
}
