/*
 * Shows the exit layout, then after one second closes this activity and every activity below it in
 * the same task through finishAffinity.
 */
package ixvelio.app.remove.screen.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ixvelio.app.remove.R

class ExitAppActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_exit_app)
        // The lifecycle scope is cancelled on destroy, so an activity destroyed earlier never
        // reaches finishAffinity.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            delay(1000)
            finishAffinity()
        }
    }
}
