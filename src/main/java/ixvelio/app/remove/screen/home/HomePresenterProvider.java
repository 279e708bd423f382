/*
 * Supplies HomeActivity's lazily created HomePresenter: invoke asks Koin's root scope for a view
 * model of that class owned by the stored ViewModelStoreOwner, so lookups for the same owner share
 * one instance.
 */
package ixvelio.app.remove.screen.home;

import homepage.HomePresenter;

import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.androidx.viewmodel.ext.android.ViewModelLazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

public final class HomePresenterProvider extends Lambda implements Function0 {

    public final ViewModelStoreOwner scope;

    public HomePresenterProvider(ViewModelStoreOwner scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        // getValue resolves the Koin lazy right away, so this provider returns the presenter
        // itself rather than another lazy wrapper.
        return ViewModelLazyKt.getLazyViewModelForClass(Reflection.getOrCreateKotlinClass(HomePresenter.class), scope, org.koin.core.context.GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope(), null, null, null, null).getValue();
    }
}
