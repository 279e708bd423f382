package app.di;

import ab.do_;

import app.editor.EditorViewModel;
import app.network.RestServerInterface;
import app.removebg.BitmapHandler;
import app.removebg.PurchaseManager;
import ixvelio.app.remove.repository.SubscriptionRepository;

public final class RemoveViewModelFactory extends mj.k_2 implements lj.p {
    public static final RemoveViewModelFactory INSTANCE = new RemoveViewModelFactory();

    public RemoveViewModelFactory() {
        super(2);
    }

    @Override
    public Object m(Object scopeObject, Object parametersObject) {
        vl.a_2 scope = (vl.a_2) scopeObject;
        sl.a_2 parameters = (sl.a_2) parametersObject;
        mj.j_2.g(scope, "$this$viewModel");
        mj.j_2.g(parameters, "it");
        // Constructor order is handler, subscription repository, context, REST interface, purchase
        // manager. All four types must be resolvable from the scope.
        return new EditorViewModel((BitmapHandler) scope.a(mj.x_2.a(BitmapHandler.class), null, null), (SubscriptionRepository) scope.a(mj.x_2.a(SubscriptionRepository.class), null, null), do_.g(scope), (RestServerInterface) scope.a(mj.x_2.a(RestServerInterface.class), null, null), (PurchaseManager) scope.a(mj.x_2.a(PurchaseManager.class), null, null));
    }
}
