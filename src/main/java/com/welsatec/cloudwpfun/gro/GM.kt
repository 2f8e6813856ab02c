/*
 * Holds the mediation app id and the ad unit ids as compile-time constants, with a nested Pangle
 * object whose ids SplashProxy uses for its fallback request.
 */
package com.welsatec.cloudwpfun.gro

object GM {

    const val APP_ID = "YOUR_PANGLE_APP_ID"

    const val SPLASH_01 = "887619381"

    const val INTERSTITIAL_01 = "947090016"

    const val INTERSTITIAL_02 = "947095030"

    const val REWARD_01 = "947090022"

    object Gdt {
    }

    object Pangle {
        const val APP_ID = "YOUR_PANGLE_APP_ID"

        const val SPLASH_BACKUP = "887620074"

        const val SPLASH_BACKUP_02 = "887620751"
    }

}
