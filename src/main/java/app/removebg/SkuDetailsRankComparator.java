/*
 * Ranks SkuDetails by matching each plan's product id against getSku. Each compare scans the plan
 * list twice from the start, and when ids repeat, the position of the first matching plan counts.
 */
package app.removebg;

import com.android.billingclient.api.SkuDetails;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import ixvelio.app.remove.data.PremiumPlan;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

// Orders SKUs by the position of their product id in the plan list; unknown ids rank as -1.
public final class SkuDetailsRankComparator<T> implements Comparator<T> {
    public final List $plans;

    public SkuDetailsRankComparator(List list) {
        this.$plans = list;
    }

    @Override
    public final int compare(Object t, Object t2) {
        Integer firstRank;
        Integer secondRank;
        // Plans are cast to PremiumPlan and the compared items to SkuDetails, so elements of any
        // other type throw ClassCastException.
        SkuDetails first = (SkuDetails) t;
        Iterator it = this.$plans.iterator();
        int firstIndex = 0;
        while (true) {
            if (it.hasNext()) {
                if (Intrinsics.areEqual(((PremiumPlan) it.next()).getProductId(), first.getSku())) {
                    firstRank = Integer.valueOf(firstIndex);
                    break;
                }
                firstIndex++;
            } else {
                firstRank = -1;
                break;
            }
        }
        SkuDetails second = (SkuDetails) t2;
        Iterator it2 = this.$plans.iterator();
        int secondIndex = 0;
        while (true) {
            if (it2.hasNext()) {
                if (Intrinsics.areEqual(((PremiumPlan) it2.next()).getProductId(), second.getSku())) {
                    secondRank = Integer.valueOf(secondIndex);
                    break;
                }
                secondIndex++;
            } else {
                secondRank = -1;
                break;
            }
        }
        // With plans A and B, SKU B ranks 1 and an unknown SKU ranks -1. compareValues then
        // returns a positive number, so the unknown SKU sorts first. Two unknown SKUs compare
        // equal.
        return ComparisonsKt.compareValues(firstRank, secondRank);
    }
}
