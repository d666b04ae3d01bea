/*
 * Hosts WalletFragment in the shared drawer layout, with the action bar hidden and the title set
 * to "Wallet". Both the back image and the system back button start NotificationAct and finish
 * this activity, so it isn't kept on the back stack.
 */
package com.lansavel.entsd.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import android.support.v7.app.AppCompatActivity
import android.support.v4.app.Fragment

import com.lansavel.entsd.R
import com.lansavel.entsd.frag.WalletFragment

class WalletActivity: AppCompatActivity(){
    private var fragment1: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        // This layout must supply tv_name, flContent and img_back, which onCreate and
        // changeFragment look up.
        setContentView(R.layout.content_custum_drawer)
        supportActionBar!!.hide()
        findViewById<TextView>(R.id.tv_name).setText("Wallet")
        fragment1 = WalletFragment()
        changeFragment(fragment1!!)

    }



    fun changeFragment(fragment: Fragment) {
        var fragment: Fragment? = fragment
        var fragmentClass: Class<*>? = null
        try {
            fragment = fragmentClass!!.newInstance() as Fragment
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val fm =supportFragmentManager
        // replace drops whatever fragment flContent held, and commit applies the change
        // asynchronously.
        fm.beginTransaction().replace(R.id.flContent, fragment!!).commit()
        // Each call sets the listener again, replacing the earlier one.
        findViewById<ImageView>(R.id.img_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val i = Intent(this@WalletActivity, NotificationAct::class.java)
                startActivity(i)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish()
            }
        })
    }

    /**
     * Back never returns to the previous screen; it opens NotificationAct anew.
     */
    override fun onBackPressed() {
        val i = Intent(this, NotificationAct::class.java)
        startActivity(i)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish()
    }
}
