package app.di;

import ab.do_;

import app.data.ContextStore;

public final class ContextStoreFactory extends mj.k_2 implements lj.p {
    public static final ContextStoreFactory INSTANCE = new ContextStoreFactory();

    public ContextStoreFactory() {
        super(2);
    }

    /**
     * Builds ContextStore from the application in the scope. The parameters argument is checked
     * but not used.
     */
    @Override
    public Object m(Object scopeObject, Object parametersObject) {
        vl.a_2 scope = (vl.a_2) scopeObject;
        sl.a_2 parameters = (sl.a_2) parametersObject;
        mj.j_2.g(scope, "$this$single");
        mj.j_2.g(parameters, "it");
        return new ContextStore(do_.f(scope));
    }
}
