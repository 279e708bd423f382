/*
 * Sets up the process-wide services at startup. onCreate records the application as instance,
 * initializes Firebase, then starts Koin with appModules, which joins the app/di modules with the
 * screen definitions declared here. Every definition is looked up later, when a screen or another
 * definition first asks for it, so Koin must be running before any screen resolves one.
 */
package ixvelio.app.remove

import analytics.AnalyticsTracker
import android.app.Application
import app.di.AppModules
import app.di.ClockModules
import app.di.FeatureModules
import app.di.HttpModules
import app.di.NetworkModules
import com.google.firebase.FirebaseApp
import enhance.EnhanceViewModel
import homepage.HomePresenter
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import plans.PremiumPlanViewModel
import presenters.RestylePresenter

class IxveLioApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // instance is lateinit, so reading it before this assignment throws. It is set first so
        // that code run during Firebase or Koin setup already finds it.
        instance = this
        FirebaseApp.initializeApp(this)
        // startKoin throws if a Koin context is already running, which is why onTerminate stops
        // it.
        startKoin {
            androidContext(this@IxveLioApplication)
            modules(appModules)
        }
    }

    /** Only an emulated process (Robolectric) ends: its next Application starts Koin afresh. */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    companion object {
        /** The running application, set first thing in onCreate. */
        lateinit var instance: IxveLioApplication

        /**
         * What the screens and app/di's definitions look up that no app/di module registers: the
         * Home presenter (HomePresenterProvider), the premium, restyle and enhance screens' view
         * models and the service TrackingViewModel is built with.
         */
        private val screenModule = module {
            viewModel { HomePresenter() }
            // Each get() is resolved by type from the modules in appModules when the view model is
            // created. androidContext() is the application passed to startKoin.
            viewModel { PremiumPlanViewModel(get(), get(), androidContext(), get()) }
            viewModel { RestylePresenter(get(), get(), androidContext(), get()) }
            viewModel { EnhanceViewModel(get(), get(), androidContext(), get()) }
            // single makes one AnalyticsTracker for the whole Koin context, shared by every
            // definition that gets it.
            single { AnalyticsTracker() }
        }

        /** Every Koin module the app starts with. */
        val appModules: List<Module> = listOf(
            AppModules.appModule, NetworkModules.networkModule, HttpModules.httpModule,
            ClockModules.clockModule, FeatureModules.featureModule, screenModule
        )
    }
}
