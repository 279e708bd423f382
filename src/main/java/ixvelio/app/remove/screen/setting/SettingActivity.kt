/*
 * Lays out the settings screen and attaches one listener to each row in onCreate. The activity
 * keeps no state beyond its binding.
 */
package ixvelio.app.remove.screen.setting

import android.os.Bundle
import app.handlers.EditorClickListener
import app.handlers.HomeClickListener
import app.ui.ActionClickListener2
import app.ui.BannerClickListener
import app.ui.FeedbackClickListener
import app.ui.PlanClickListener
import app.ui.PopupClickListener
import app.ui.PopupClickListener2
import app.ui.ShareDialogFragment
import base.BaseActivity
import binding.SettingBinding

/**
 * The settings screen, opened from Home's menu. Its rows run the settings branches of the app's
 * shared click listeners (the kinds below are past each listener's other branches): back, rate,
 * send feedback, the premium plans and the premium banner, the terms and FAQ links, and the
 * switch's row; "share the app" shows the share prompt.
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
        // Each listener gets this activity and a number that picks its branch, so changing a
        // number changes what the row does.
        binding.ibBack.setOnClickListener(EditorClickListener(this, 7))
        binding.layoutRate.setOnClickListener(HomeClickListener(this, 6))
        binding.layoutFeedback.setOnClickListener(FeedbackClickListener(this, 2))
        binding.layoutPremium.setOnClickListener(PlanClickListener(this, 3))
        binding.layoutPremiumBanner.setOnClickListener(BannerClickListener(this, 7))
        binding.layoutTerms.setOnClickListener(ActionClickListener2(this, 3))
        binding.layoutFaq.setOnClickListener(PopupClickListener2(this, 3))
        binding.layoutSwitch.setOnClickListener(PopupClickListener(this, 6))
        // Share uses no shared listener: each tap shows a new dialog, tagged so the fragment
        // manager can find it.
        binding.layoutShare.setOnClickListener {
            ShareDialogFragment().show(supportFragmentManager, "ShareDialogFragment")
        }
    }
}
