package ixvelio.app.remove.screen.enhance

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import base.BaseActivity
import binding.EnhanceBinding
import enhance.EnhanceViewModel

/**
 * The enhance screen: the picked photo enhanced at the chosen zoom, with its tutorial.
 */
class EnhanceImageActivity : BaseActivity() {
    companion object {
        const val FLAG = 0
        const val MARKER = 0
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: EnhanceBinding

    /** Opens the premium plans for a result. */
    lateinit var premiumLauncher: ActivityResultLauncher<Intent>

    override val viewModel: EnhanceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EnhanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /** Ends the tutorial once it has been followed. */
    fun completeTutorial() {
    }

    /** Ends the tutorial when it is dismissed. */
    fun dismissTutorial() {
    }

    /** The tutorial's button was tapped. */
    fun onTutorialButtonClick() {
    }
}
