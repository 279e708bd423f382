/*
 * Each setter returns the builder, so a model is set up in one chained call. setClickListener and
 * setRatio accept null; setKey and setItemSelected do not.
 */
package app.crop

import android.view.View

/** The setters of [RatioItemViewModel] (as Epoxy generates them for the ratio item view). */
interface RatioItemModelBuilder {
    fun setKey(key: CharSequence): RatioItemModelBuilder

    fun setClickListener(onClickListener: View.OnClickListener?): RatioItemModelBuilder

    fun setItemSelected(itemSelected: Boolean): RatioItemModelBuilder

    fun setRatio(cropRatio: CropRatio?): RatioItemModelBuilder
}
