/*
 * Gives its subclasses their shared dependencies, the picked image from BitmapHandler, a discount
 * value and a hot stream of one-off actions, each tagged with a request code. setup() must be
 * called for saleCount to leave 0. emitAction() feeds actions without suspending.
 */
package processing

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.RestServerInterface
import app.removebg.BitmapHandler
import app.state.UiAction
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Base of the image screens' view models: the shared BitmapHandler, the subscription state, the
 * context and the app's REST server.
 */
open class ImageProcessor(
    protected val bitmapHandler: BitmapHandler,
    protected val subscriptionRepository: SubscriptionRepository,
    protected val context: Context,
    protected val call: RestServerInterface
) : ViewModel() {

    /**
     * The image the user picked, shared by all view models through the BitmapHandler single.
     */
    @JvmField
    val imageUri: StateFlow<String?> = bitmapHandler.imageUri

    /**
     * The best discount of the premium plans in percent; 0 until setup() has read it, and when
     * no plan is discounted.
     */
    val saleCount = MutableStateFlow(0)

    /**
     * Sixteen buffer slots absorb bursts for a slow collector; with no replay, actions emitted
     * while nothing collects are lost, and with the buffer full tryEmit drops the action.
     */
    private val _actions = MutableSharedFlow<Pair<Int, UiAction>>(extraBufferCapacity = 16)

    /**
     * One-off actions for the screen, each with the request code it was emitted with.
     */
    val actions: SharedFlow<Pair<Int, UiAction>> = _actions

    /**
     * Reads the premium plans' discount into saleCount.
     */
    fun setup() {
        // Each call starts its own read; the last one to finish sets saleCount.
        viewModelScope.launch {
            saleCount.value = subscriptionRepository.getDiscountPercent()
        }
    }

    fun emitAction(requestCode: Int, action: UiAction) {
        _actions.tryEmit(requestCode to action)
    }
}
