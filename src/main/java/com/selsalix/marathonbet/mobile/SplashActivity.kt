/*
 * Opens MainActivity straight away and finishes itself, so it leaves the back stack and Back never
 * returns to it.
 */
package com.selsalix.marathonbet.mobile

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
