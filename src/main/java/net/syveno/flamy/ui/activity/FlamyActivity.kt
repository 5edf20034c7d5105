/*
 * Plain AppCompat activity that shows the help screen. It wraps its context through the app's
 * locale helper, then puts HelpFragment into the container.
 */
package net.syveno.flamy.ui.activity

import android.content.Context
import android.os.Bundle

import net.syveno.flamy.App
import net.syveno.flamy.R

class FlamyActivity : android.support.v7.app.AppCompatActivity() {

    /**
     * Wraps the base context through the app locale helper before any resources are read.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(App.localeHelper().wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_flamy)

        // Tagged "help". onCreate does not check savedInstanceState, so a recreated activity
        // replaces the fragment with a new instance.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, net.syveno.flamy.content.fragment.HelpFragment(), "help")
                .commit()
    }

}
