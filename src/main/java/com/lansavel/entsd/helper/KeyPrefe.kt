/*
 * Wraps a private SharedPreferences file that holds a stored key string, a VPN flag and an integer
 * marker, with a get and set pair for each. One editor is created in init and reused. Every setter
 * calls commit(), which writes synchronously, and the getters fall back to "", false or 0 when
 * nothing was stored. clearSession wipes every value in this file.
 */
package com.lansavel.entsd.helper

import android.content.Context
import android.content.SharedPreferences

class KeyPrefe(context: Context) {
    private lateinit var pref: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    private lateinit var context: Context

    private val PREF_NAME = "key_organ"

    private val Key_UNIQ = "key"

    private val Key_Vp = "is_vp"

    private val isalreadypackage = "isalreadypackage"
    init {
        this.context = context
        pref = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        editor = pref.edit()
    }

    fun getKey_UNIQ(): String {
        return pref.getString(Key_UNIQ, "")!!
    }

    fun setKey_UNIQ(keyuniq: String) {
        editor.putString(Key_UNIQ, keyuniq)
        editor.commit()
    }

    fun isvp(): Boolean {
        return pref.getBoolean(Key_Vp, false)
    }

    fun setVPon(login: Boolean) {
        editor.putBoolean(Key_Vp, login)
        editor.commit()
    }

    fun clearSession() {
        editor.clear()
        editor.commit()
    }

    fun getisalreadypackage(): Int {
        return pref.getInt(isalreadypackage, 0)
    }

    fun setisalreadypackage(isp: Int) {
        editor.putInt(isalreadypackage, isp)
        editor.commit()
    }

}
