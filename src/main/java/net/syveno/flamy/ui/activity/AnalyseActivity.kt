package net.syveno.flamy.ui.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import net.syveno.flamy.App
import net.syveno.flamy.R
import net.syveno.flamy.fragment.analyse.AnalyseFragment
import net.syveno.flamy.util.ActivityUtils

class AnalyseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the app locale helper so this activity uses the locale chosen in
        // the app.
        super.attachBaseContext(App.localeHelper().wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analyse)

        // A new AnalyseFragment is placed in the container on every onCreate, including after
        // recreation.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, AnalyseFragment(), "analyse")
            commit()
        }

        ActivityUtils.setStatusBarColor(this, R.color.colorPrimaryDark)
        ActivityUtils.styleWindow(this)
    }
}
