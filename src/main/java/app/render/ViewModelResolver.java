package app.render;

import androidx.lifecycle.s0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.value.StringValue;

/**
 * Deferred factory that RenderTypeSheet's Lazy uses to obtain its RenderTypeViewModel.
 */
public final class ViewModelResolver extends Lambda implements Function0 {
    public final s0_2 owner;

    public ViewModelResolver(s0_2 owner, StringValue qualifier, Function0 factory) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Runs when RenderTypeSheet.viewModel is first read; owner determines which store supplies
        // the instance.
        return viewmodel.StoreOwnerViewModelKt.storeOwnerViewModel(owner, null, Reflection.a(RenderTypeViewModel.class), null);
    }
}
