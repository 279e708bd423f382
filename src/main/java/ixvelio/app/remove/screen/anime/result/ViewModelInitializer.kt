/*
 * Supplies the activity's lazy delegate by resolving EditorViewModel from Koin for the given
 * owner, with all optional arguments null.
 */
package ixvelio.app.remove.screen.anime.result

import androidx.activity.ComponentActivity
import anime.EditorViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ViewModelInitializer(private val owner: ComponentActivity) : () -> EditorViewModel {
    override fun invoke(): EditorViewModel = owner.getViewModel<EditorViewModel>(null, null, null)
}
