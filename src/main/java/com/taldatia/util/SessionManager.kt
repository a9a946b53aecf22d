/*
 * Wraps a private SharedPreferences file that holds the FCM token, the default country code and a
 * sign-in flag. One editor is created per instance and reused by every setter, and each setter
 * calls apply, which writes asynchronously.
 */
package com.taldatia.util

import android.content.Context
import android.content.SharedPreferences

class SessionManager(context: Context) {

    private val PREF_NAME = "TaldaTia"
    private val SIGN_INFO = "isCheckedSignIn"
    private val FCM_TOKEN = "fcmToken"
    private val DEFAULT_COUNTRY_CODE = "defaultCountryCode"

    private val pref: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    private val editor: SharedPreferences.Editor = pref.edit()

    companion object {
        private val TAG = SessionManager::class.java.simpleName
    }

    /**
     * Returns null if no token has been stored yet.
     */
    var fcmToken: String?
        get() {
            return pref.getString(FCM_TOKEN, null)
        }
        set(token) {
            editor.putString(FCM_TOKEN, token)
            editor.apply()
        }

    fun setDefaultCountry(countryCode: String) {
        editor.putString(DEFAULT_COUNTRY_CODE, countryCode)
        editor.apply()
    }

    val getDefaultCountry: String?
        get() {
            return pref.getString(DEFAULT_COUNTRY_CODE, null)
        }

    fun isSignIn(isChecked: Boolean) {
        editor.putBoolean(SIGN_INFO, isChecked)
        editor.apply()
    }


    /**
     * Returns true when the flag has never been written.
     */
    fun isSignIn(): Boolean {
        return pref.getBoolean(SIGN_INFO, true)
    }


    /**
     * The token is read before clear and written back afterwards, so it survives while every other
     * key is removed.
     */
    fun clearSession() {
        val fcmToken = fcmToken
        editor.clear()
        editor.apply()
        this.fcmToken = fcmToken
    }


}
