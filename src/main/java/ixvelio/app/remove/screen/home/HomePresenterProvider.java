package ixvelio.app.remove.screen.home;

import homepage.HomePresenter;

import androidx.lifecycle.ViewModelStoreOwner;

import viewmodel.StoreOwnerViewModelKt;

import functions.ValueProvider;

import jvm.Lambda;
import jvm.Reflection;

import app.value.StringValue;

/**
 * Supplies the HomePresenter for HomeActivity's presenterLazy, taking it from the view model store
 * of the given ViewModelStoreOwner.
 */
public final class HomePresenterProvider extends Lambda implements ValueProvider {

    public final ViewModelStoreOwner scope;

    public HomePresenterProvider(ViewModelStoreOwner scope, StringValue qualifier, ValueProvider parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        return StoreOwnerViewModelKt.storeOwnerViewModel(scope, null, Reflection.getOrCreateKotlinClass(HomePresenter.class), null);
    }
}
