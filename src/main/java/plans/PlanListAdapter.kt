/*
 * Binds each PlanItem in plans to a row inflated from item_premium_plan and keeps one selection in
 * selectedPlan. A tap stores the row's plan, rebinds every row so only the row equal to
 * selectedPlan is marked selected, then calls renderer. The three fields are read only at bind
 * time, so whoever changes them must call a notify method for rows to update.
 */
package plans

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import billing.PlanItem
import ixvelio.app.remove.R

/**
 * The premium plans as selectable rows: name, price, and a badge on the recommended ones. Tapping a
 * row selects it and passes it to renderer with isSelected true.
 */
class PlanListAdapter(val renderer: (PlanItem, Boolean) -> Unit) :
    RecyclerView.Adapter<PlanListAdapter.PlanViewHolder>() {

    var plans: List<PlanItem> = emptyList()
    var selectedPlan: PlanItem? = null
    var bestProductIds: List<String>? = null

    override fun getItemCount(): Int = plans.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_premium_plan, parent, false)
        return PlanViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = plans[position]
        holder.tvPlanName.text = plan.trialLabel
        holder.tvPlanPrice.text = plan.displayPrice
        // The badge shows only when bestProductIds is set and contains the plan's product id; a
        // null list hides every badge.
        holder.tvPlanBest.isVisible = bestProductIds?.contains(plan.productId) == true
        holder.itemView.isSelected = plan == selectedPlan
        holder.itemView.setOnClickListener {
            selectedPlan = plan
            notifyDataSetChanged()
            renderer(plan, true)
        }
    }

    class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvPlanName: TextView = ViewCompat.requireViewById(view, R.id.tvPlanName)
        val tvPlanPrice: TextView = ViewCompat.requireViewById(view, R.id.tvPlanPrice)
        val tvPlanBest: TextView = ViewCompat.requireViewById(view, R.id.tvPlanBest)
    }
}
