package ixvelio.app.remove.screen.anime.result

import androidx.lifecycle.ViewModelStoreOwner
import anime.EditorViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Resolves EditorViewModel through Koin for the given owner, with no qualifier or parameters.
 */
class ViewModelInitializer(private val owner: ViewModelStoreOwner) : () -> EditorViewModel {
    override fun invoke(): EditorViewModel = owner.getViewModel(null, EditorViewModel::class, null)
}
