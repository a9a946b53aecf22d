/*
 * Handles Firebase Cloud Messaging callbacks for the app. When Firebase issues a new registration
 * token, the service saves it in SessionManager preferences and then sends a local broadcast with
 * the action Config.REGISTRATION_COMPLETE, carrying the token in the "token" extra.
 */
package com.taldatia.firebase

import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.taldatia.util.Config
import com.taldatia.util.SessionManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        private val TAG = MyFirebaseMessagingService::class.java.simpleName
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.data.size > 0) {
        }

    }


    /**
     * The token is stored before the broadcast, so any receiver that reads SessionManager.fcmToken
     * already sees the new value.
     */
    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)

        // storing the refreshed token
        storeRegIdInPref(refreshedToken)

        Log.e(TAG, "sendRegistrationToServer")

        // Notify UI that registration has completed.
        val registrationComplete = Intent(Config.REGISTRATION_COMPLETE)
        registrationComplete.putExtra("token", refreshedToken)
        // LocalBroadcastManager delivers the intent only to receivers registered inside this app
        // process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete)
    }

    /**
     * Each call builds a new SessionManager, and its setter uses apply, so the write to disk
     * happens asynchronously.
     */
    private fun storeRegIdInPref(token: String) {
        val pref = SessionManager(this)
        pref.fcmToken = token
    }


}
