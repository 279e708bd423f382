package ixvelio.app.remove.screen.removebg

import base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import removebg.RemoveBgViewModel

/**
 * Hosts the remove-background screens (editor, crop, edit background), which share its
 * [RemoveBgViewModel]. Only a shell so far.
 */
class RemoveBackgroundActivity : BaseActivity() {

    override val viewModel: RemoveBgViewModel by viewModel()

    /** True while the shared view model is loading. */
    fun isBusy(): Boolean = viewModel.state.value.loadingState != null
}
