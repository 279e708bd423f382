/*
 * The presenter keeps Home's state and one-off events so that they survive recreation.
 * premiumState always holds the last Premium read, while events is a PublishSubject that delivers
 * only to subscribers present when an event is sent, so HomeActivity must subscribe before calling
 * loadData or the tutorial event is lost. refresh rereads Premium on each resume and each
 * purchases emission. loadData and onExitApp switch AppSession and emit events.
 */
package homepage

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.removebg.PremiumState
import common.AppSession
import ixvelio.app.remove.repository.SubscriptionRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.Continuation
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import storage.PrefsWriter

/**
 * Presenter of the Home screen, a view model that HomePresenterProvider resolves through Koin
 * (no constructor arguments). HomeActivity subscribes to [events], registers [lifecycleObserver]
 * and then calls [loadData] and [refresh].
 */
class HomePresenter : ViewModel(), KoinComponent {

    /** The store connection: it connects when Home is created and ends with it. */
    private val subscriptionRepository: SubscriptionRepository by inject()

    /**
     * Typed Any, so one stream carries different event objects such as ShowTutorial and
     * ShowExitScreen.
     */
    private val eventSubject = PublishSubject.create<Any>()

    /** One-off events for HomeActivity, handled by consumers.HomeEventConsumer. */
    @JvmField
    val events: Observable<Any> = eventSubject

    /**
     * Starts false, so Home shows the Pro badges until the first refresh reads the real state.
     */
    private val _premiumState = MutableStateFlow(false)

    /** Whether the user has Premium; the Home Pro badges and unlock banner hide for Premium users. */
    @JvmField
    val premiumState: StateFlow<Boolean> = _premiumState

    /**
     * Connects the store (SubscriptionRepository, the app's lifecycle observer) while Home lives, and
     * refreshes the presenter each time Home comes back to the foreground, e.g. after a purchase.
     */
    @JvmField
    val lifecycleObserver: LifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) = subscriptionRepository.onCreate(owner)

        override fun onDestroy(owner: LifecycleOwner) = subscriptionRepository.onDestroy(owner)

        override fun onResume(owner: LifecycleOwner) {
            refresh()
        }
    }

    /**
     * Launched once per presenter in viewModelScope, so the collection stops when the presenter is
     * cleared.
     */
    init {
        // The purchases arrive after Home resumed (restored once the store connects).
        viewModelScope.launch { subscriptionRepository.purchasesFlow.collect { refresh() } }
    }

    /**
     * Starts the Home session. Until Home has been closed once (HomeActivity.onDestroy clears
     * "first_launch"), Home is asked to show its add-photo tutorial.
     */
    fun loadData() {
        // Marks the session active; onExitApp sets it back to false.
        AppSession.isActive = true
        // A missing key reads as true, so a fresh install shows the tutorial.
        if (PrefsWriter.preferences().getBoolean("first_launch", true)) {
            eventSubject.onNext(ShowTutorial)
        }
    }

    /** The event that asks Home to show its add-photo tutorial. */
    object ShowTutorial

    /** Reads the Premium state again. */
    fun refresh() {
        // A StateFlow does not emit a value equal to the current one, so refreshes that find no
        // change leave the banners untouched.
        _premiumState.value = PremiumState.isPremium()
    }

    /**
     * Told when the user leaves the app from Home, right before HomeActivity finishes: Home is
     * asked to open the exit screen.
     */
    fun onExitApp() {
        // The session is marked inactive before the event goes out, and PublishSubject delivers on
        // this call, so handlers already see it inactive.
        AppSession.isActive = false
        eventSubject.onNext(ShowExitScreen)
    }

    /** The event that asks Home to open the exit screen (ExitAppActivity). */
    object ShowExitScreen

    /** Told when the image picker that Home opened was closed without a pick. */
    fun onPickerClosed() {
    }

    /** Told when the user dismissed the add-photo tutorial. */
    fun onTutorialDismissed() {
    }

    /**
     * Runs in the presenter's scope when the add-photo tutorial ends (spotlight tapped or
     * dismissed). completion is unused: the coroutine builder supplies its own.
     */
    class TutorialTask(
        @JvmField val presenter: HomePresenter,
        completion: Continuation<Unit>?,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
        }
    }
}
