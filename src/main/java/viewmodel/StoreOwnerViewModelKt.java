/*
 * Resolves a view model for any ViewModelStoreOwner and picks the scope by the owner's type.
 * Owners that also implement ComponentCallbacks, such as activities and fragments, use their own
 * scope; any other owner falls back to the root scope of the globally held module loader. On both
 * paths the resolver gets a lazily invoked provider over the owner's own ViewModelStore, along
 * with the caller's qualifier, class and parameters factory.
 */
package viewmodel;

import common.DimensionUtils;
import common.KoinHolder;

import util.ViewExtensions;

import android.content.ComponentCallbacks;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.di.ModuleLoader;

import components.ViewModelStoreFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

import parameters.ViewModelParameters;

import qualifiers.ViewModelQualifier;

public final class StoreOwnerViewModelKt {
    public static final <T extends ViewModel> T storeOwnerViewModel(final ViewModelStoreOwner viewModelStoreOwner, ViewModelQualifier qualifier, KClass<T> kClass, Function0<? extends ViewModelParameters> function0) {
        Intrinsics.checkNotNullParameter(viewModelStoreOwner, "<this>");
        // The cast to ComponentCallbacks that scopeOf needs is valid only inside this branch.
        if (viewModelStoreOwner instanceof ComponentCallbacks) {
            final class StoreOwnerProviderFromContext extends Lambda implements Function0 {
                public StoreOwnerProviderFromContext() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    // getViewModelStore is read only when the provider is invoked, so the store is
                    // fetched at resolution time rather than when storeOwnerViewModel runs.
                    ViewModelStoreOwner viewModelStoreOwner2 = viewModelStoreOwner;
                    Intrinsics.checkNotNullParameter(viewModelStoreOwner2, "storeOwner");
                    ViewModelStore viewModelStore = viewModelStoreOwner2.getViewModelStore();
                    Intrinsics.checkNotNullExpressionValue(viewModelStore, "storeOwner.viewModelStore");
                    return new ViewModelStoreFactory(viewModelStore, null, 2);
                }
            }
            return (T) DimensionUtils.resolveViewModel(ViewExtensions.scopeOf((ComponentCallbacks) viewModelStoreOwner), qualifier, null, new StoreOwnerProviderFromContext(), kClass, function0);
        }
        // KoinHolder.instance is shared static state; if it is still null when an owner that is
        // not ComponentCallbacks asks, the call fails with IllegalStateException before any
        // provider is built.
        ModuleLoader moduleLoader = KoinHolder.instance;
        if (moduleLoader == null) {
            throw new IllegalStateException("KoinApplication has not been started".toString());
        }
        final class StoreOwnerProviderFromKoin extends Lambda implements Function0 {
            public StoreOwnerProviderFromKoin() {
                super(0);
            }

            @Override
            public Object invoke() {
                ViewModelStoreOwner viewModelStoreOwner2 = viewModelStoreOwner;
                Intrinsics.checkNotNullParameter(viewModelStoreOwner2, "storeOwner");
                ViewModelStore viewModelStore = viewModelStoreOwner2.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "storeOwner.viewModelStore");
                return new ViewModelStoreFactory(viewModelStore, null, 2);
            }
        }
        return (T) DimensionUtils.resolveViewModel(moduleLoader.scopeRegistry.rootScope, qualifier, null, new StoreOwnerProviderFromKoin(), kClass, function0);
    }
}
