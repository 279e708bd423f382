/*
 * Compares two billing product details by finding each one's product id in a list of premium plans
 * with a linear scan. It then compares the two positions found as Integers. Each compare call
 * scans the list twice, and when ids repeat, the first matching plan gives the rank.
 */
package app.removebg;

import com.android.billingclient.api.ProductDetails;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import ixvelio.app.remove.data.PremiumPlan;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

// Orders products by the position of their product id in the plan list; unknown ids rank as -1.
public final class PlanRankComparator<T> implements Comparator<T> {
    public final List $plans;

    public PlanRankComparator(List list) {
        this.$plans = list;
    }

    @Override
    public final int compare(Object t, Object t2) {
        Integer firstRank;
        Integer secondRank;
        ProductDetails first = (ProductDetails) t;
        Iterator it = this.$plans.iterator();
        int firstIndex = 0;
        while (true) {
            if (it.hasNext()) {
                // areEqual is null-safe, so a null id only matches a plan whose id is also null.
                if (Intrinsics.areEqual(((PremiumPlan) it.next()).getProductId(), first.getProductId())) {
                    firstRank = Integer.valueOf(firstIndex);
                    break;
                }
                firstIndex++;
            } else {
                firstRank = -1;
                break;
            }
        }
        ProductDetails second = (ProductDetails) t2;
        Iterator it2 = this.$plans.iterator();
        int secondIndex = 0;
        while (true) {
            if (it2.hasNext()) {
                if (Intrinsics.areEqual(((PremiumPlan) it2.next()).getProductId(), second.getProductId())) {
                    secondRank = Integer.valueOf(secondIndex);
                    break;
                }
                secondIndex++;
            } else {
                secondRank = -1;
                break;
            }
        }
        // With plans A, B and C, products C and B get ranks 2 and 1, which gives a positive
        // result, so B sorts first. An unknown product's rank of -1 puts it before A.
        return ComparisonsKt.compareValues(firstRank, secondRank);
    }
}
