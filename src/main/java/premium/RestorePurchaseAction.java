/*
 * A suspend lambda, written as a state machine, that calls the view model's restorePurchases()
 * once. invoke() makes a fresh instance through create(), which carries the same view model, and
 * runs it. Label 0 is the first run; when the call suspends, the coroutine later resumes with
 * label 1, which only rethrows a failure carried in the result.
 */
package premium;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import plans.PremiumPlanViewModel;

/**
 * The coroutine that a tap on "restore purchase" starts in the premium view model's scope: it
 * restores the user's purchases through the view model.
 */
public final class RestorePurchaseAction extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final PremiumPlanViewModel viewModel;
    private int label;

    public RestorePurchaseAction(PremiumPlanViewModel viewModel, Continuation<Object> completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation<?>) new RestorePurchaseAction(viewModel, (Continuation<Object>) completion);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((RestorePurchaseAction) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Any label other than 0 or 1 means resume reached an instance that invoke never started.
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call, so a resumption after suspension takes case 1 and does not
                // restore a second time.
                label = 1;
                if (viewModel.restorePurchases(this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
