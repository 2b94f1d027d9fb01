package com.selsalix.marathonbet.mobile

import com.facebook.react.ReactActivity

class MainActivity : ReactActivity() {
    // The root component that the JS bundle registers.
    override fun getMainComponentName(): String {
        return "mobile"
    }
}
