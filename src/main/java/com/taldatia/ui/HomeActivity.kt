/*
 * Home screen where the user picks a country and types a phone number, then opens a chat in
 * WhatsApp or WhatsApp Business. The chosen country is saved through SessionManager and restored
 * on the next launch. Both buttons go through whatApp for validation, which then calls whatsApp to
 * build a wa.me-style api.whatsapp.com link and start it in the selected app.
 */
package com.taldatia.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.taldatia.R
import com.taldatia.databinding.ActivityHomeBinding
import com.taldatia.util.SessionManager
import java.net.URLEncoder

class HomeActivity : AppCompatActivity() {
    lateinit var binding: ActivityHomeBinding
    lateinit var session: SessionManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        session = SessionManager(this)
        // Both buttons share one handler, and the flag decides which app package the intent
        // targets.
        binding.send.setOnClickListener { whatApp(false); }
        binding.whatsAppBusiness.setOnClickListener { whatApp(true) }

        // The country is restored only if one was saved earlier; resetToDefaultCountry moves the
        // current selection to that newly set default.
        if (session.getDefaultCountry != null) {
            binding.countryCodePicker.setDefaultCountryUsingNameCode(session.getDefaultCountry)
            binding.countryCodePicker.resetToDefaultCountry()
        }
        // Every country change saves the picker's name code, which the restore step above reads
        // back on the next start.
        binding.countryCodePicker.setOnCountryChangeListener {
            val code: String = binding.countryCodePicker.selectedCountryNameCode
            session.setDefaultCountry(code)
        }
        binding.countryCodePicker.showFullName(false)
        binding.countryCodePicker.showNameCode(false)
        binding.countryCodePicker.setTextSize(30)
        binding.countryCodePicker.textView_selectedCountry.setTextColor(resources.getColor(R.color.colorAccent))
        binding.countryCodePicker.getHolder().setBackground(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.rouunded_grey_color, null
            )
        );
    }


    /**
     * All checks run without returning early, so the last failing check sets the field error. For
     * example, empty input fails both the empty check and the length check and ends up showing
     * "Invalid", while "1234" (4 characters) fails only the length check.
     */
    fun whatApp(isWhatBusiness: Boolean) {
        val whatsappNumber = binding.whatsAppNumber.text.toString()
        val contactNo = whatsappNumber.trim()
        val countryCode = binding.countryCodePicker.selectedCountryCode
        var status = true
        if (contactNo.isEmpty()) {
            binding.whatsAppNumber.error = "Required"
            status = false
        }
        if (contactNo.length < 5) {
            binding.whatsAppNumber.error = "Invalid"
            status = false
        }

        // An empty country code puts the error on the separate countryCode view, not on the
        // picker.
        if (countryCode.isEmpty()) {
            binding.countryCode.error = "Invalid"
            status = false
        }
        if (status) {
            whatsApp(countryCode, contactNo, "", isWhatBusiness)
        }

    }

    fun whatsApp(countryCode: String, mobileNo: String, msg: String, isWhatBusiness: Boolean) {
        try {
            /*
                How to Send Message:-
                    Method 1:
                    https://api.whatsapp.com/send?phone=number

                    Method 2:
                    https://api.whatsapp.com/send?phone=number&text=This is a test

                */
            val sendIntent = Intent(Intent.ACTION_VIEW)
            val url = ("https://api.whatsapp.com/send?phone=" + "+"+countryCode + mobileNo
                    + "&text="
                    + URLEncoder.encode(msg, "UTF-8"))
            // setPackage restricts the intent to that one app; if it is not installed,
            // startActivity throws ActivityNotFoundException, which the first catch turns into an
            // app-specific toast.
            if (isWhatBusiness)
                sendIntent.setPackage("com.whatsapp.w4b")
            else sendIntent.setPackage("com.whatsapp")
            sendIntent.data = Uri.parse(url)
            startActivity(sendIntent)
        } catch (e: ActivityNotFoundException) {
            var msg = "WhatsApp application is not install in your phone"
            if (isWhatBusiness)
                msg = "WhatsApp Business application is not install in your phone"
            Toast.makeText(
                this,
                msg,
                Toast.LENGTH_SHORT
            ).show()

        } catch (e: Exception) {
            // Any other failure is shown to the user as the exception's text.
            Toast.makeText(
                this,
                e.toString(),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
