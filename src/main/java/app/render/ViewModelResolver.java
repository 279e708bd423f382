/*
 * Lazy initializer that resolves RenderTypeViewModel through Koin, storing it in the given owner's
 * ViewModelStore. The qualifier and factory arguments are accepted, but only the owner is kept.
 */
package app.render;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

public final class ViewModelResolver extends Lambda implements Function0 {
    public final ViewModelStoreOwner owner;

    public ViewModelResolver(ViewModelStoreOwner owner, Qualifier qualifier, Function0 factory) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // The owner is cast to ComponentCallbacks to find its Koin scope, so it must implement
        // both interfaces or a ClassCastException follows.
        return org.koin.androidx.viewmodel.GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(RenderTypeViewModel.class), owner.getViewModelStore(), null, androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE, null, org.koin.android.ext.android.AndroidKoinScopeExtKt.getKoinScope((android.content.ComponentCallbacks) owner), null);
    }
}
