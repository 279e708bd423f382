/*
 * Shows the premium purchase screen: a two-image backdrop slideshow, a list of plans supplied by
 * the view model, and a subscribe button that buys whichever plan the list adapter holds as
 * selected. onCreate builds the binding by hand from the inflated layout, wires the click
 * listeners and a plan callback that rewrites the guideline text and button label, then collects
 * plans and purchase states while the activity is started. The current subscription state is read
 * from stored preferences and pushed into the view model's uiState before refresh is called.
 * Analytics events are logged on launch, back press, plan selection and failed purchase.
 */
package ixvelio.app.remove.screen.premium

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import billing.PlanItem
import binding.PremiumPurchaseBinding
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.removebg.PremiumState
import app.handlers.MixedClickListener
import app.ui.PremiumClickListener
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import observer.PremiumSubscriptionObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import plans.PlanListAdapter
import plans.PremiumPlanViewModel
import plans.PurchaseState
import plans.ScrollToSelectedRunnable
import storage.PrefsWriter as CropRatio
import ixvelio.app.remove.R
import utils.PeriodFormatter
import util.orFalse

class PremiumPlanActivity : BaseActivity() {
    companion object {
        const val EXTRA_KEY_SOURCE = "source"
        const val DEFAULT_FLAG = 0

        /**
         * Builds the launch intent; a null source is stored as a null extra, which onCreate reads
         * back as an empty string.
         */
        @JvmStatic
        fun createIntent(context: Context, source: String?): Intent {
            return Intent(context, PremiumPlanActivity::class.java).apply {
                putExtra(EXTRA_KEY_SOURCE, source)
            }
        }
    }

    /**
     * Assigned once in onCreate, before any listener or collector that reads it is registered.
     */
    lateinit var binding: PremiumPurchaseBinding
    /**
     * Assigned in onCreate after the subscribe listener is set; that listener reads it only on a
     * click, which cannot arrive before onCreate returns.
     */
    lateinit var adapter: PlanListAdapter

    override val viewModel: PremiumPlanViewModel by viewModel()

    /**
     * Returns the same Koin-provided instance that the viewModel delegate creates lazily.
     */
    override fun provideViewModel(): PremiumPlanViewModel {
        return viewModel
    }

    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        Firebase.analytics.logEvent("PREMIUM_PLAN_CLICK_BACK", Bundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing source extra is logged under "source" as an empty string rather than being
        // left out.
        val source = intent.getStringExtra(EXTRA_KEY_SOURCE).orEmpty()
        val launchParams = Bundle()
        launchParams.putAll(bundleOf(Pair("source", source)))
        Firebase.analytics.logEvent("PREMIUM_PLAN_LAUNCH", launchParams)

        // Inflated without a parent, so the root's own layout params are not applied; the root is
        // cast to CoordinatorLayout when the binding is built.
        val view = layoutInflater.inflate(R.layout.activity_premium_purchase, null, false)

        // Looks up a child of the inflated layout, failing with its resource name when absent
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Arguments must follow the binding constructor's parameter order; any id absent from the
        // layout throws from findRequiredView before the binding exists.
        binding = PremiumPurchaseBinding(
            view as CoordinatorLayout,
            findRequiredView<ViewPager2>(R.id.backdropPager),
            findRequiredView<LinearLayout>(R.id.backdropSliderIndicator),
            findRequiredView<AppCompatButton>(R.id.btnSubscribe),
            findRequiredView<Group>(R.id.groupPlan),
            findRequiredView<Group>(R.id.groupPurchased),
            findRequiredView<AppCompatImageButton>(R.id.ibClose),
            findRequiredView<AppCompatImageView>(R.id.ivCheck1Icon),
            findRequiredView<ImageView>(R.id.ivDiamondLogo),
            findRequiredView<ImageView>(R.id.ivProLogo),
            findRequiredView<LinearLayout>(R.id.layoutPremiumContent),
            findRequiredView<LinearLayout>(R.id.layoutPremiumContent2),
            findRequiredView<LinearLayout>(R.id.layoutPremiumContent3),
            findRequiredView<RecyclerView>(R.id.rvSubscription),
            findRequiredView<NestedScrollView>(R.id.scrollView),
            findRequiredView<TextView>(R.id.tvCurrentSubscription),
            findRequiredView<TextView>(R.id.tvDivider),
            findRequiredView<TextView>(R.id.tvNextBillingDate),
            findRequiredView<TextView>(R.id.tvPremiumTitle),
            findRequiredView<TextView>(R.id.tvPurchaseGuideline),
            findRequiredView<TextView>(R.id.tvSubscriptionAction),
            findRequiredView<TextView>(R.id.tvTermAndPolicy),
            findRequiredView<TextView>(R.id.tvUnlockedProMessage),
        )
        // Draw the content behind a transparent status bar
        with(window) {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared, which is why the two flag calls come first.
            statusBarColor = Color.TRANSPARENT
        }
        binding.backdropPager.adapter = BackdropAdapter()
        binding.backdropPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Resets every dot, then highlights the one at the page's position; the indicator
                // must hold one child per page, since getChildAt returns null for a position with
                // no dot.
                binding.backdropSliderIndicator.children.forEach { view ->
                    view.setBackgroundResource(R.drawable.inactive_dot)
                }
                binding.backdropSliderIndicator.getChildAt(position)
                    .setBackgroundResource(R.drawable.active_dot)
            }
        })
        binding.btnSubscribe.setOnClickListener {
            // Does nothing while the adapter has no selected plan, for example after a plan list
            // in which no product matched a best id.
            val selectedPlan = adapter.selectedPlan ?: return@setOnClickListener
            viewModel.purchase(this@PremiumPlanActivity, selectedPlan.productId)
        }
        setContentView(binding.root)

        binding.ibClose.setOnClickListener {
            finish()
        }
        // Runs for every plan the adapter reports; isSelected only gates the analytics event,
        // while the guideline text and button label are rewritten on every call.
        adapter = PlanListAdapter { plan: PlanItem, isSelected: Boolean ->
            if (isSelected) {
                val selectParams = Bundle()
                selectParams.putAll(bundleOf(Pair("product_id", plan.productId)))
                Firebase.analytics.logEvent("PREMIUM_PLAN_SELECT_PRODUCT", selectParams)
            }
            // Trial plans get the free-trial prompt: the formatted trial period, then the period
            // unit followed by the trial label with its first letter lowercased, so a label
            // "Monthly" becomes "monthly".
            if (plan.hasTrial) {
                val trialText =
                    PeriodFormatter.format(resources, plan.trialPeriod)
                val subscriptionTerm =
                    plan.periodUnit
                binding.tvPurchaseGuideline.text = getString(
                    R.string.premium_plan_prompt_free_trial,
                    trialText,
                    "$subscriptionTerm ${
                        plan.trialLabel.replaceFirstChar { c ->
                            c.lowercase(Locale.getDefault())
                        }
                    }",
                )
                binding.btnSubscribe.text = getString(R.string.premium_plan_subscribe_button_with_trial)
            } else {
                binding.btnSubscribe.setText(
                    when {
                        // Lifetime plans get the purchase label; every other plan without a trial
                        // gets the subscribe label.
                        plan.isLifetime -> R.string.premium_plan_purchase_button
                        else -> R.string.premium_plan_subscribe_button
                    }
                )

                // For a recurring plan with periodCount 3, the pay-as-you-go prompt is used and
                // the unit price is formatted with the count 3; with periodCount 1 the pay-upfront
                // prompt and the plain unit price are used instead.
                if (plan.hasSubscription && plan.isLifetime.not()) {
                    val periodUnit = plan.periodUnit
                    val origin = PeriodFormatter.format(resources, plan.price)
                    val unitFormatted = if (plan.periodCount > 1) {
                        PeriodFormatter.formatWithCount(resources, plan.unitPrice, plan.periodCount)
                    } else {
                        PeriodFormatter.format(resources, plan.unitPrice)
                    }

                    binding.tvPurchaseGuideline.text = getString(
                        if (plan.periodCount > 1) R.string.premium_plan_prompt_pay_as_you_go else R.string.premium_plan_prompt_pay_upfront,
                        plan.displayPrice,
                        unitFormatted,
                        "$periodUnit/$origin"
                    )
                } else {
                    // Reached for lifetime plans, which show their display price, and for plans
                    // with no subscription, which show the cancel-anytime text.
                    binding.tvPurchaseGuideline.text = if (plan.isLifetime) {
                        getString(R.string.premium_plan_prompt_lifetime, plan.displayPrice)
                    } else {
                        getString(R.string.premium_plan_prompt_cancel_anytime)
                    }
                }
            }
        }
        binding.tvSubscriptionAction.setOnClickListener {
            viewModel.manageSubscription(this@PremiumPlanActivity)
        }
        binding.tvTermAndPolicy.setOnClickListener(MixedClickListener(this, 6))
        binding.tvDivider.setOnClickListener(PremiumClickListener(this, 4))
        binding.rvSubscription.adapter = adapter
        binding.rvSubscription.layoutManager =
            LinearLayoutManager(this@PremiumPlanActivity)
        // repeatOnLifecycle cancels the three child coroutines when the activity stops and
        // relaunches them on each start, so the collectors resubscribe and the slideshow timer
        // restarts from zero.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.plans.collect {
                        // Best ids come from PremiumState's plans flagged isBest, with a null
                        // productId mapped to ""; if getPremiumPlans returns null the list is null
                        // and no plan is pre-selected.
                        adapter.bestProductIds = PremiumState.getPremiumPlans()?.filter {
                            it.isBest.orFalse()
                        }?.map { it.productId.orEmpty() }
                        // The plan list is replaced before the selection is computed, and the
                        // first plan in list order whose productId is a best id becomes selected.
                        adapter.plans = it
                        // Pre-select the first recommended plan
                        adapter.selectedPlan =
                            it.find { plan ->
                                adapter.bestProductIds?.contains(plan.productId).orFalse()
                            }
                        adapter.notifyDataSetChanged()
                        // Called with false for the pre-selected plan, so no selection event is
                        // logged for it.
                        adapter.selectedPlan?.let {
                            adapter.renderer(it, false)
                        }
                        adapter.notifyDataSetChanged()
                        // The 200 ms delay gives the list time to lay out the new rows before
                        // ScrollToSelectedRunnable runs.
                        binding.scrollView.postDelayed(ScrollToSelectedRunnable(this@PremiumPlanActivity), 200)
                    }
                }
                launch {
                    // Loading shows the progress indicator without text and Fetched hides it; any
                    // state not listed is ignored.
                    viewModel.purchaseState.collect {
                        when (it) {
                            PurchaseState.Loading -> {
                                showProgress(progress = "")
                            }

                            PurchaseState.Fetched -> {
                                hideProgress()
                            }

                            PurchaseState.Purchasing -> {
                                showProgress(progress = getString(R.string.label_purchase_processing))
                            }

                            PurchaseState.Balance -> {
                                // The failure event carries the selected product id and is skipped
                                // when no plan is selected, but the dialog is shown either way and
                                // its confirm action does nothing.
                                adapter.selectedPlan?.let { selectedPlan ->
                                    val failedParams = Bundle()
                                    failedParams.putAll(bundleOf(Pair("product_id", selectedPlan.productId)))
                                    Firebase.analytics.logEvent("POPUP_PURCHASED_FAILED", failedParams)
                                }
                                showDialog(
                                    title = getString(R.string.popup_purchase_failed_title),
                                    message = getString(R.string.popup_purchase_failed_body),
                                    onConfirm = {}
                                )
                            }

                            PurchaseState.Purchased -> {
                                onPurchaseComplete()
                            }

                            else -> {}
                        }
                    }
                }
                launch {
                    // Switch the backdrop image every 3 seconds
                    while (true) {
                        delay(3000)
                        // With no adapter the item count falls back to 2, giving last position 1;
                        // with the two backdrops the pager goes 0 to 1 and 1 back to 0 every three
                        // seconds.
                        val lastPosition = (binding.backdropPager.adapter?.itemCount ?: 2) - 1
                        val nextPosition =
                            if (binding.backdropPager.currentItem == lastPosition) 0
                            else 1
                        binding.backdropPager.setCurrentItem(nextPosition)
                    }
                }
            }
        }
        // The observer is registered before uiState is assigned below, so it receives the initial
        // subscription state.
        viewModel.uiState.observe(
            this,
            PremiumSubscriptionObserver(this)
        )
        // Premium users get a state built with 2, the stored SUBSCRIPTION_TYPE and the stored
        // IS_LIFETIME flag, which defaults to false; other users get 1 and the type alone, with ""
        // when no type is stored.
        val subscriptionState = if (PremiumState.isPremium()) {
            PremiumPlanViewModel.SubscriptionState(
                2,
                CropRatio.getString(CropRatio.preferences(), "SUBSCRIPTION_TYPE") ?: "",
                CropRatio.getBoolean(CropRatio.preferences(), "IS_LIFETIME", false).orFalse()
            )
        } else {
            PremiumPlanViewModel.SubscriptionState(
                1,
                CropRatio.getString(CropRatio.preferences(), "SUBSCRIPTION_TYPE") ?: ""
            )
        }
        viewModel.uiState.value = subscriptionState
        // Runs after uiState is set, so the stored state is in place before the view model fetches
        // fresh data.
        viewModel.refresh()
    }

    /**
     * Feeds the two fixed drawables to the backdrop pager, one full page per image.
     */
    class BackdropAdapter : RecyclerView.Adapter<BackdropAdapter.BackdropViewHolder>() {
        val backdrops = listOf(
            R.drawable.bg_premium_image_1,
            R.drawable.bg_premium_image_2,
        )

        override fun getItemCount(): Int {
            return backdrops.size
        }

        override fun onBindViewHolder(holder: BackdropViewHolder, position: Int) {
            // The cast requires the root of view_premium_backdrop to be an ImageView; any other
            // root throws a ClassCastException on bind.
            val backdrop = backdrops[position]
            (holder.binding as ImageView).setImageResource(backdrop)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackdropViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_premium_backdrop, parent, false)
            return BackdropViewHolder(view)
        }

        /**
         * Holds the inflated root view itself under the name binding; no generated binding class
         * is used.
         */
        class BackdropViewHolder(val binding: View) : RecyclerView.ViewHolder(binding)
    }
}
