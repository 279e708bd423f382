package ixvelio.app.remove

import android.app.Application
import app.di.AppModules
import app.di.ClockModules
import app.di.FeatureModules
import app.di.HttpModules
import app.di.NetworkModules
import com.google.firebase.FirebaseApp
import homepage.HomePresenter
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import plans.PremiumPlanViewModel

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
        lateinit var instance: IxveLioApplication

        /** The Home screen's presenter, which HomePresenterProvider looks up. */
        private val homeModule = module {
            viewModel { HomePresenter() }
        }

        /** The premium screen's view model (PremiumPlanActivity), which the first-commit DI lacks. */
        private val premiumModule = module {
            viewModel { PremiumPlanViewModel(get(), get(), get(), get()) }
        }

        /** Every Koin module the app starts with. */
        val appModules: List<Module> = listOf(
            AppModules.appModule, NetworkModules.networkModule, HttpModules.httpModule,
            ClockModules.clockModule, FeatureModules.featureModule, homeModule, premiumModule
        )
    }
}
