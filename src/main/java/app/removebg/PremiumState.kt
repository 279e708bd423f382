/*
 * Answers questions that depend on premium, with @JvmStatic so Java callers can use them. Premium
 * is derived on every call from the repository's current purchases, and the ad and download-choice
 * switches are simply its negation. Each config getter reads one remote-config key.
 */
package app.removebg

import com.android.billingclient.api.Purchase
import config.HomeConfig
import config.RemoteConfig
import ixvelio.app.remove.data.AppSettings
import ixvelio.app.remove.data.NativeAdsConfig
import ixvelio.app.remove.data.PremiumPlan
import ixvelio.app.remove.data.QualityOptions
import ixvelio.app.remove.data.RenderConfig
import ixvelio.app.remove.repository.SubscriptionRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Whether the user has premium, and the remote-config values that premium decides on (plans, render
 * types, qualities, ads). Premium comes from the purchases the SubscriptionRepository holds: false
 * until one of them is paid. The config values are the app's remote-config defaults.
 */
object PremiumState : KoinComponent {
    /** Looked up on each read, so that a restarted Koin (a new application) gives its own. */
    private val repository: SubscriptionRepository
        get() = get()

    /**
     * A null or empty purchase list means no premium. One PURCHASED entry is enough, so a purchase
     * that is only pending does not count.
     */
    @JvmStatic
    fun isPremium(): Boolean =
        repository.purchasesFlow.value.orEmpty().any { it.purchaseState == Purchase.PurchaseState.PURCHASED }

    /** Ads are shown to users without premium only. */
    @JvmStatic
    fun isAdsEnabled(): Boolean = !isPremium()

    /** Users without premium choose a download quality (and watch an ad) before saving. */
    @JvmStatic
    fun requiresDownloadChoice(): Boolean = !isPremium()

    /** The plans of the premium screen, in display order. */
    @JvmStatic
    fun getPremiumPlans(): List<PremiumPlan>? =
        RemoteConfig.getValue("premium_plans", Array<PremiumPlan>::class.java)?.toList()

    /** The same plans, by the name the plan queries read them under. */
    @JvmStatic
    fun plans(): List<PremiumPlan>? = getPremiumPlans()

    /**
     * When getValue gives null, this falls back to AppSettings defaults, so callers always get an
     * object; the render and quality getters below do the same.
     */
    @JvmStatic
    fun settings(): AppSettings =
        RemoteConfig.getValue("settings", AppSettings::class.java) ?: AppSettings()

    @JvmStatic
    fun renderConfig(): RenderConfig =
        RemoteConfig.getValue("render_config", RenderConfig::class.java) ?: RenderConfig()

    @JvmStatic
    fun qualityOptions(): QualityOptions =
        RemoteConfig.getValue("quality_options", QualityOptions::class.java) ?: QualityOptions()

    /** The services offered after a save are the Home screen's services. */
    @JvmStatic
    fun servicesConfig(): HomeConfig = RemoteConfig.getHomeConfig()

    /**
     * Unlike settings, renderConfig and qualityOptions, this passes null through, so callers must
     * handle a missing ads config.
     */
    @JvmStatic
    fun adsConfig(): NativeAdsConfig? =
        RemoteConfig.getNativeAdsConfig()
}
