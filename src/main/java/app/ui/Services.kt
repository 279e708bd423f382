/*
 * Provides an Epoxy builder and its model for the saved-image screen's service cells. The builder
 * configures a fresh model through service() and serviceOnClickListener() and adds it to the
 * controller, and bind looks up the display name in the Home config on every bind. Equality adds
 * only the service key to EpoxyModel's own checks, so a new listener alone does not count as a
 * change.
 */
package app.ui

import android.view.View
import android.widget.TextView
import app.removebg.PremiumState
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.R

/** Adds one suggested-service cell, set up by [init], to this controller. */
fun EpoxyController.Services(init: ServicesModel.() -> Unit) {
    // No id is set here, so init must call id(...), because Epoxy rejects models added without
    // one.
    ServicesModel().apply(init).addTo(this)
}

/**
 * A suggested-service cell of the saved-image screen: the service's name from the config, as Home's
 * cards show it (its key when the config gives none); a tap runs the listener.
 */
class ServicesModel : EpoxyModel<TextView>() {
    private var service: String = ""
    private var onClick: ((View) -> Unit)? = null

    fun service(service: String) {
        this.service = service
    }

    fun serviceOnClickListener(listener: (View) -> Unit) {
        onClick = listener
    }

    override fun getDefaultLayout(): Int = R.layout.item_saved_service

    override fun bind(view: TextView) {
        // If the config repeats an id, firstOrNull takes the first match; a key with no entry
        // shows the key itself.
        view.text = PremiumState.servicesConfig().services.firstOrNull { it.id == service }?.value ?: service
        val listener = onClick
        // A null listener also clears any listener left on a recycled view.
        view.setOnClickListener(if (listener != null) View.OnClickListener(listener) else null)
    }

    override fun unbind(view: TextView) {
        view.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean =
        other is ServicesModel && super.equals(other) && service == other.service

    override fun hashCode(): Int = 31 * super.hashCode() + service.hashCode()
}
