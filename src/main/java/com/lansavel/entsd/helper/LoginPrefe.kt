/*
 * Keeps login data in its own private preferences file, apart from KeyPrefe's: a mobile number, a
 * referral code, a user id and a logged-in flag. One editor built in init serves all the setters,
 * and each setter commits synchronously before returning. The getters return "" or false for
 * missing keys. clearSession removes all four values, so islogin() reports false afterwards.
 */
package com.lansavel.entsd.helper

import android.content.Context
import android.content.SharedPreferences

class LoginPrefe(context: Context) {
    private lateinit var pref: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    private lateinit var context: Context

    private val PREF_NAME = "lgn_orgn"

    private val KeyReferal = "refrl_organ"

    private val Key_MOb = "mob_organ"

    private val KEY_UId =  "uid_organ"

    private val KEY_IS_Login =  "is_lgncyber"
    init {
        this.context = context
        pref = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        editor = pref.edit()
    }

    fun getKey_MOb(): String {
        return pref.getString(Key_MOb, "")!!
    }

    fun setKey_MOb(mob_no: String) {
        editor.putString(Key_MOb, mob_no)
        editor.commit()
    }

    fun getKEY_Referral(): String {
        return pref.getString(KeyReferal, "")!!
    }

    fun setKEY_Referral(referral: String) {
        editor.putString(KeyReferal, referral)
        editor.commit()
    }

    fun islogin(): Boolean {
        return pref.getBoolean(KEY_IS_Login, false)
    }

    fun setUserlogin(login: Boolean) {
        editor.putBoolean(KEY_IS_Login, login)
        editor.commit()
    }

    /**
     * The uid is stored and returned as a String. Callers that need a number must parse it, and an
     * empty result means no uid was saved.
     */
    fun getKEY_UId(): String {
        return pref.getString(KEY_UId, "")!!
    }

    fun setKEY_UId(uid: String) {
        editor.putString(KEY_UId, uid)
        editor.commit()
    }

    fun clearSession() {
        editor.clear()
        editor.commit()
    }

}
