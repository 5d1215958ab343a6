/*
 * Hosts the community screen and swaps one fragment at a time into R.id.linear_parent. onCreate
 * shows the community home fragment and then binds every button to onClick. The eight category
 * buttons open FragmentBoard for indexes 0 to 7. The fragment field records what is shown, so back
 * and Up first return from a board to the home fragment and only then finish the activity.
 */
package com.alvemex.villanote.views.community

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dorbeza.partpay.R
import com.dorbeza.partpay.network.Auth
import com.dorbeza.partpay.view.community.FragmentBoard
import com.dorbeza.partpay.view.community.FramentCommunity

class ActivityCommunity: AppCompatActivity() , View.OnClickListener {

    /**
     * Set only by showFragment. Back and Up handling use it to tell whether the home fragment is
     * showing.
     */
    var fragment: Fragment? = null

    private fun login(context: Context, email: String, password: String) {
        val map = HashMap<String, Any>()
        val data = HashMap<String, String>()
        data["email"] = email
        data["password"] = password
        map["user"] = data
    }

    fun fetchUserProfile(context: Context) {
    }

    /**
     * Uses views from the layout set in onCreate, so it must run after setContentView. This
     * activity handles every button's click in onClick.
     */
    private fun bindButtons()
    {
        findViewById<Button>(R.id.btn_category_0).setOnClickListener(this)
        findViewById<Button>(R.id.btn_category_1).setOnClickListener(this)
        findViewById<Button>(R.id.btn_category_2).setOnClickListener(this)
        findViewById<Button>(R.id.btn_category_3).setOnClickListener(this)
        findViewById<Button>(R.id.btn_category_4).setOnClickListener(this)
        findViewById<Button>(R.id.btn_category_5).setOnClickListener(this)
        findViewById<Button>(R.id.btn_category_6).setOnClickListener(this)
        findViewById<Button>(R.id.btn_category_7).setOnClickListener(this)
        findViewById<Button>(R.id.btn_con).setOnClickListener(this)
        findViewById<Button>(R.id.btn_bun).setOnClickListener(this)
        findViewById<Button>(R.id.btn_bu).setOnClickListener(this)
        findViewById<Button>(R.id.btn_admin).setOnClickListener(this)
        findViewById<Button>(R.id.btn_logout).setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The home fragment is shown before the buttons are bound, so a click can only arrive once
        // a fragment is in place.
        showFragment(FramentCommunity())
        bindButtons()
    }

    fun showFragment(fragment: Fragment)
    {
        // Only the home fragment sets the title "커뮤니티". For other fragments the title is left as
        // it was.
        if(fragment is FramentCommunity)
        {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = "커뮤니티"
        }
        else{
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        this.fragment = fragment
        // replace removes whatever fragment was there. The transaction is not added to the back
        // stack, which is why onBackPressed handles returning to the home fragment.
        supportFragmentManager.beginTransaction()
                .replace(R.id.linear_parent,fragment)
                .setCustomAnimations(R.anim.right_in, R.anim.left_out)
                .commit()
    }

    /**
     * Two-level back: from a board it returns to the home fragment, and from home it closes the
     * activity.
     */
    override fun onBackPressed() {
        if(fragment !is FramentCommunity)
            showFragment(FramentCommunity())
        else finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId)
        {
            android.R.id.home -> {
                // Up mirrors the back key. The item is still passed on to super.
                if(fragment !is FramentCommunity)
                    showFragment(FramentCommunity())
                else finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View) {
        when(v.id){
            // Button n opens FragmentBoard(n). For example, btn_category_3 opens FragmentBoard(3).
            R.id.btn_category_0->{
                showFragment(FragmentBoard(0))
            }
            R.id.btn_category_1->{
                showFragment(FragmentBoard(1))
            }
            R.id.btn_category_2->{
                showFragment(FragmentBoard(2))
            }
            R.id.btn_category_3->{
                showFragment(FragmentBoard(3))
            }
            R.id.btn_category_4->{
                showFragment(FragmentBoard(4))
            }
            R.id.btn_category_5->{
                showFragment(FragmentBoard(5))
            }
            R.id.btn_category_6->{
                showFragment(FragmentBoard(6))
            }
            R.id.btn_category_7->{
                showFragment(FragmentBoard(7))
            }
            R.id.btn_con->{
                login(this, "user1@example.com", "PASSWORD_PLACEHOLDER")
            }
            R.id.btn_bu->{
                login(this, "user2@example.com", "PASSWORD_PLACEHOLDER")
            }
            R.id.btn_bun->{
                login(this, "user3@example.com", "PASSWORD_PLACEHOLDER")
            }
            R.id.btn_admin->{
                login(this, "user4@example.com", "PASSWORD_PLACEHOLDER")
            }
            R.id.btn_logout->{
                // Logs out through the shared Auth instance for this context.
                Auth.getInstance(this).logout()
            }
        }
    }


}
