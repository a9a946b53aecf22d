/*
 * getInstance lazily stores the object itself and returns it; setInstance resets that stored
 * reference to null.
 */
package com.taldatia.util

object Singleton {
    private var instance: Singleton? = null
    fun getInstance(): Singleton? {
        if (instance == null) {
            instance = Singleton
        }
        return instance
    }

    fun setInstance() {
        instance = null
    }

}
