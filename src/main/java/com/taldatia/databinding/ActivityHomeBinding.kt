/*
 * Inflates the home screen layout and holds typed references to its root LinearLayout and five
 * child views, so callers reach them as properties instead of repeated lookups.
 */
package com.taldatia.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.hbb20.CountryCodePicker
import com.taldatia.R

/**
 * View binding of res/layout/activity_home.xml, written as the Android build would generate it.
 */
class ActivityHomeBinding private constructor(
    val root: LinearLayout,
    val countryCode: TextView,
    val countryCodePicker: CountryCodePicker,
    val whatsAppNumber: EditText,
    val send: Button,
    val whatsAppBusiness: Button
) {

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityHomeBinding {
            // No parent is passed, so the returned root stays detached until a caller attaches it
            // or sets it as content.
            val root = inflater.inflate(R.layout.activity_home, null, false) as LinearLayout
            // Each lookup is forced non-null, so a layout that lacks any of these ids fails here
            // with an exception, not at a later use.
            return ActivityHomeBinding(
                root,
                root.findViewById(R.id.countryCode)!!,
                root.findViewById(R.id.countryCodePicker)!!,
                root.findViewById(R.id.whatsAppNumber)!!,
                root.findViewById(R.id.send)!!,
                root.findViewById(R.id.whatsAppBusiness)!!
            )
        }
    }
}
