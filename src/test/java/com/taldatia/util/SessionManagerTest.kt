/*
 * Checks that the session's sign-in flag starts true and can be turned off, and that clearSession
 * drops the default country while the flag reads true again and the messaging token survives. It
 * also checks that the singleton accessor returns the object itself.
 */
package com.taldatia.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {

    @Test
    fun signInFlagAndClearSessionKeepingTheToken() {
        val session = SessionManager(RuntimeEnvironment.getApplication())
        assertTrue(session.isSignIn())
        session.isSignIn(false)
        assertFalse(session.isSignIn())

        session.fcmToken = "token"
        session.setDefaultCountry("CA")
        session.clearSession()

        assertNull(session.getDefaultCountry)
        // The flag reads true again after clearing, even though it had been set to false before.
        assertTrue(session.isSignIn())
        assertEquals("token", session.fcmToken)
    }

    @Test
    fun singletonIsTheObjectAfterSetInstanceToo() {
        assertSame(Singleton, Singleton.getInstance())
        Singleton.setInstance()
        // setInstance must not replace what getInstance returns with another object.
        assertSame(Singleton, Singleton.getInstance())
    }
}
