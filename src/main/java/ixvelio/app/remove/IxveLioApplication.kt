package ixvelio.app.remove

import android.app.Application
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

class IxveLioApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@IxveLioApplication)
            modules(appModules)
        }
    }

    companion object {
        /** The running application, set first thing in onCreate. */
        @JvmStatic
        lateinit var instance: IxveLioApplication

        /** Every Koin module the app starts with. */
        val appModules: List<Module> = listOf()
    }
}
