/*
 * Looks up a view model of the given type through the fragment's scope. The resolver gets a
 * provider that builds a ViewModelStoreFactory over the host activity's store rather than the
 * fragment's own. The store is read only when the resolver invokes that provider, not when this
 * method is called.
 */
package viewmodel;

import common.DimensionUtils;

import util.ViewExtensions;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import components.ViewModelStoreFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

import parameters.ViewModelParameters;

import qualifiers.ViewModelQualifier;

public final class FragmentViewModelKt {
    public static final <T extends ViewModel> T fragmentViewModel(final Fragment fragment, ViewModelQualifier qualifier, KClass<T> viewModelType, Function0<? extends ViewModelParameters> parametersFactory) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // Hands out the view model store of the fragment's activity.
        final class FragmentStoreProvider extends Lambda implements Function0 {
            public FragmentStoreProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                // requireActivity throws IllegalStateException when the fragment has no activity,
                // so the provider must be invoked while the fragment is attached.
                ViewModelStore viewModelStore = fragment.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "storeOwner.viewModelStore");
                return new ViewModelStoreFactory(viewModelStore, null, 2);
            }
        }
        return (T) DimensionUtils.resolveViewModel(ViewExtensions.scopeOf(fragment), null, null, new FragmentStoreProvider(), viewModelType, null);
    }
}
