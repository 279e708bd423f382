/*
 * Builds one model per ratio preset and marks the one equal to the selected ratio. Setting the
 * ratios or the selection rebuilds the list. A tap does both in order: it marks the preset, then
 * reports it.
 */
package ixvelio.app.remove.screen.removebg.crop

import app.crop.CropRatio
import app.crop.RatioItemViewModel
import com.airbnb.epoxy.EpoxyController

/**
 * The crop screen's list of ratio presets; a tapped preset becomes the selected one and goes to
 * the [Callbacks].
 */
class RatioEpoxyController : EpoxyController() {

    interface Callbacks {
        fun onRatioSelected(ratio: CropRatio)
    }

    private var callbacks: Callbacks? = null
    private var ratios: List<CropRatio> = emptyList()
    private var selectedRatio: CropRatio? = null

    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    fun setRatios(ratios: List<CropRatio>) {
        this.ratios = ratios
        requestModelBuild()
    }

    fun setSelectedRatio(ratio: CropRatio) {
        selectedRatio = ratio
        requestModelBuild()
    }

    override fun buildModels() {
        ratios.forEach { ratio ->
            RatioItemViewModel().apply {
                // The key is the ratio's toString(), so each preset needs a distinct string for
                // the models to keep separate ids.
                setKey(ratio.toString())
                setRatio(ratio)
                setItemSelected(ratio == selectedRatio)
                setClickListener {
                    setSelectedRatio(ratio)
                    callbacks?.onRatioSelected(ratio)
                }
            }.addTo(this)
        }
    }
}
