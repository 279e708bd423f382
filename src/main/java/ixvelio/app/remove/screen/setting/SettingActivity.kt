package ixvelio.app.remove.screen.setting

import android.os.Bundle
import base.BaseActivity
import binding.SettingBinding

/**
 * The settings screen.
 */
class SettingActivity : BaseActivity() {
    companion object {
        const val FLAG = 0
        const val MARKER = 0
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: SettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
