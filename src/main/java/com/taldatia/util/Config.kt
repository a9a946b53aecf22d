/*
 * Shared string constants; REGISTRATION_COMPLETE is the broadcast action sent after a token
 * refresh.
 */
package com.taldatia.util

object Config {

    // global topic
    const val TOPIC_GLOBAL = "global"

    const val REGISTRATION_COMPLETE = "registrationComplete"

}
