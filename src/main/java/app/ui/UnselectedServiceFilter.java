/*
 * Predicate that keeps service items whose id differs from the dialog's savedName, which it reads
 * at each call. areEqual is null-safe, so two nulls count as equal and that item is dropped.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import model.ServiceItem;

public final class UnselectedServiceFilter extends Lambda implements Function1 {
    public final SaveFinishDialog dialog;

    public UnselectedServiceFilter(SaveFinishDialog saveFinishDialog) {
        super(1);
        this.dialog = saveFinishDialog;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object value) {
        ServiceItem serviceItem = (ServiceItem) value;
        return Boolean.valueOf(!Intrinsics.areEqual(serviceItem.id, this.dialog.savedName));
    }
}
