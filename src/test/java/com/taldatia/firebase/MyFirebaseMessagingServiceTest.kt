/*
 * Checks under Robolectric that the messaging service sends a local broadcast with the token for
 * every new token, and stores only the latest token in the session.
 */
package com.taldatia.firebase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.taldatia.util.Config
import com.taldatia.util.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    @Test
    fun aNewTokenIsStoredAndBroadcast() {
        val context = RuntimeEnvironment.getApplication()
        val received = mutableListOf<String?>()
        // The receiver is registered before the service is built, so no broadcast from onNewToken
        // can be missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received.add(intent.getStringExtra("token"))
            }
        }, IntentFilter(Config.REGISTRATION_COMPLETE))
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

        service.onNewToken("first")
        service.onNewToken("second")
        // Local broadcasts are delivered through the main looper, so it must be idled before the
        // received list holds anything.
        shadowOf(Looper.getMainLooper()).idle()

        // Both tokens arrive in call order, which shows that each call broadcasts and not just the
        // last one.
        assertEquals(listOf("first", "second"), received)
        // Only the second token remains stored, so each call overwrites the previous value.
        assertEquals("second", SessionManager(context).fcmToken)
    }
}
