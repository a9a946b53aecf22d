/*
 * Drives the home activity under Robolectric through its binding. It checks the country picker's
 * styling and the WhatsApp link built from the picked country code and the typed number. It also
 * checks that short numbers are rejected, that a toast names the missing app and that the picked
 * country survives a relaunch.
 */
package com.taldatia.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import com.taldatia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    /**
     * setup runs create, start and resume, so views and listeners prepared in those callbacks
     * exist before a test touches them.
     */
    private fun start(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    @Test
    fun opensStyledAndStartsAChatInEitherApp() {
        val activity = start()
        val picker = activity.binding.countryCodePicker
        val selected = picker.textView_selectedCountry
        assertEquals("+" + picker.selectedCountryCode, selected.text.toString())
        assertEquals(30f, selected.textSize)
        assertEquals(activity.getColor(R.color.colorAccent), selected.currentTextColor)
        // The cast requires the picker holder's background to be a GradientDrawable, and its fill
        // must be opaque light grey.
        assertEquals(0xFFDDDDDD.toInt(), (picker.holder.background as GradientDrawable).color!!.defaultColor)

        picker.setCountryForNameCode("CA")
        activity.binding.whatsAppNumber.setText(" 5551234 ")
        activity.binding.send.performClick()
        val app = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, app.action)
        assertEquals("com.whatsapp", app.`package`)
        // Worked example: CA gives code 1 and the padded input " 5551234 " is trimmed, so the link
        // carries phone=+15551234 and an empty text parameter.
        assertEquals("https://api.whatsapp.com/send?phone=+15551234&text=", app.dataString)
        activity.binding.whatsAppBusiness.performClick()
        val business = shadowOf(activity).nextStartedActivity
        assertEquals("com.whatsapp.w4b", business.`package`)
        // Both buttons build the same link and differ only in the target package.
        assertEquals(app.dataString, business.dataString)
    }

    @Test
    fun aNumberShorterThanFiveIsInvalid() {
        val activity = start()
        // An empty field and "1234 " (four characters after trimming) both fall below five, so
        // each must set the error and start nothing.
        for (number in listOf("", "1234 ")) {
            activity.binding.whatsAppNumber.setText(number)
            // The error is cleared on each pass, so the later assertion proves that the click set
            // it again.
            activity.binding.whatsAppNumber.error = null
            activity.binding.send.performClick()
            assertEquals("Invalid", activity.binding.whatsAppNumber.error)
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }

    @Test
    fun toastsWhichAppIsMissing() {
        // checkActivities makes startActivity throw when no activity resolves the intent, which is
        // how both apps appear missing here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val activity = start()
        activity.binding.whatsAppNumber.setText("5551234")
        activity.binding.send.performClick()
        // The toast is read only after the main looper is idled, so any toast posted to it has
        // been shown.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("WhatsApp application is not install in your phone", ShadowToast.getTextOfLatestToast())
        activity.binding.whatsAppBusiness.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("WhatsApp Business application is not install in your phone", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun thePickedCountryIsRestoredOnTheNextLaunch() {
        // A fresh activity must read back the first instance's choice, so the selection has to be
        // persisted and not only kept in memory.
        start().binding.countryCodePicker.setCountryForNameCode("CA")
        val picker = start().binding.countryCodePicker
        assertEquals("CA", picker.selectedCountryNameCode)
        assertEquals("+1", picker.textView_selectedCountry.text.toString())
    }
}
