/*
 * Shows the community home screen as a list of fixed category names. Tapping one asks the hosting
 * ActivityCommunity to show a new FragmentBoard for that category. The row position is passed as
 * the category id, so this list's order must match CommunityType and FragmentBoard's titles.
 */
package com.dorbeza.partpay.view.community

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbeza.partpay.R
import com.alvemex.villanote.views.community.ActivityCommunity
import kotlinx.android.synthetic.main.fragment_community.*
import java.util.Arrays

class FramentCommunity : Fragment() {
    /**
     * Eight labels, and each index is the category id. The label at index 4 is worded differently
     * from FragmentBoard's title for the same category.
     */
    private val communityNames: List<String> = Arrays.asList("묻고답하기", "자유게시판", "사건사고", "구인구직", "빌라부지 팝니다 삽니다", "분양합니다", "투자자 구합니다", "건축전문가 소개합니다.")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return  inflater.inflate(R.layout.fragment_community, container, false)
    }

    override fun onResume() {
        super.onResume()
    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val communityAdapter = CommunityAdapter(communityNames)
        recycle_community.run {
            adapter = communityAdapter
            layoutManager = LinearLayoutManager(context, LinearLayout.VERTICAL, false)
        }
    }

    /**
     * Declared inner so that the view holders can reach the fragment's activity.
     */
    inner class CommunityAdapter(communityNameList: List<String>) : RecyclerView.Adapter<CommunityAdapter.CommunityViewHolder>(){
        private val communityNames: List<String> = communityNameList

        fun getCommunityNameList():List<String>{
            return this.communityNames
        }

        fun getItem(position: Int):String{
            return this.communityNames[position]
        }

        override fun getItemCount(): Int {
            return communityNames.size
        }
        inner class CommunityViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView){
            fun  bindItem(communityName: String, index: Int){
                (itemView as TextView).text = communityName
                // Requires the host to be ActivityCommunity, and every tap builds a fresh
                // FragmentBoard.
                itemView.setOnClickListener { (activity as ActivityCommunity).showFragment(FragmentBoard(index)) }
            }
        }

        override fun onBindViewHolder(holder: CommunityViewHolder, position: Int) {

            // Passes the position as the category, so the third row (position 2) opens
            // ACCDENT_BOARD.
            holder.bindItem(this.getItem(position), position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_community, parent, false)
            return CommunityViewHolder(itemView)
        }

    }
}
