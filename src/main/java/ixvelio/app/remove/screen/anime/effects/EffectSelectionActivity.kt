/*
 * Hosts the anime effect picker on BaseActivity, with its view model scoped to this activity by
 * viewModels().
 */
package ixvelio.app.remove.screen.anime.effects

import androidx.activity.viewModels
import base.BaseActivity

/**
 * The anime effect picker, with its tutorial.
 */
class EffectSelectionActivity : BaseActivity() {
    override val viewModel: EffectSelectionViewModel by viewModels()

    companion object
}
