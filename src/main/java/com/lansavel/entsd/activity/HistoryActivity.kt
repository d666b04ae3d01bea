/*
 * Shows FragmentHistory in the content_custum_drawer layout under the title "History". The back
 * arrow and the back key both lead to NotificationAct. The fragment is made once in onCreate and
 * passed to changeFragment for display in flContent.
 */
package com.lansavel.entsd.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v4.app.Fragment
import com.lansavel.entsd.R
import com.lansavel.entsd.frag.FragmentHistory
import kotlinx.android.synthetic.main.content_custum_drawer.*

class HistoryActivity : AppCompatActivity() {


    // Set once in onCreate and passed on to changeFragment.
    private var fragment1: Fragment? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setContentView(R.layout.content_custum_drawer)
        supportActionBar!!.hide()
        tv_name.text = "History"
        fragment1 = FragmentHistory()
        changeFragment(fragment1 as FragmentHistory)

        // Opens NotificationAct, applies the fade pair and finishes, so back from NotificationAct
        // will not return here.
        img_back.setOnClickListener {
            val intent = Intent(this@HistoryActivity, NotificationAct::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            finish()
        }
    }

    fun changeFragment(fragment: Fragment) {
        var fragment = fragment
        // No class is set, so the instantiation fails and the given fragment is shown
        val fragmentClass: Class<*>? = null
        try {
            fragment = fragmentClass!!.newInstance() as Fragment
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Any earlier content of flContent is replaced, and the commit is carried out later on the
        // main thread.
        supportFragmentManager.beginTransaction().replace(R.id.flContent, fragment).commit()
    }

    override fun onBackPressed() {
        // Returns to NotificationAct without calling super, so back never simply pops this screen,
        // and no fade is applied.
        startActivity(Intent(this,NotificationAct:: class.java))
        finish()
    }
}
