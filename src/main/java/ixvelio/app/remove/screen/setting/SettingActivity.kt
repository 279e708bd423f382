package ixvelio.app.remove.screen.setting

import android.os.Bundle
import app.handlers.EditorClickListener
import app.handlers.HomeClickListener
import app.ui.FeedbackClickListener
import app.ui.PlanClickListener
import app.ui.ShareDialogFragment
import base.BaseActivity
import binding.SettingBinding

/**
 * The settings screen, opened from Home's menu. Its rows run the settings branches of the app's
 * shared click listeners (the kinds below are past each listener's other branches): back, rate,
 * send feedback and the premium plans; "share the app" shows the share prompt. The premium
 * banner, terms, FAQ and switch rows are the settings branches of BannerClickListener,
 * ActionClickListener2, PopupClickListener2 and PopupClickListener, which are not built yet (their
 * other branches need the tier sheets and other screens' classes), so those rows are not wired.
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
        binding.ibBack.setOnClickListener(EditorClickListener(this, 7))
        binding.layoutRate.setOnClickListener(HomeClickListener(this, 6))
        binding.layoutFeedback.setOnClickListener(FeedbackClickListener(this, 2))
        binding.layoutPremium.setOnClickListener(PlanClickListener(this, 3))
        binding.layoutShare.setOnClickListener {
            ShareDialogFragment().show(supportFragmentManager, "ShareDialogFragment")
        }
    }
}
