package app.di;

import ab.do_;

import app.data.ContextService;

public final class ContextServiceFactory extends mj.k_2 implements lj.p {
    public static final ContextServiceFactory INSTANCE = new ContextServiceFactory();

    public ContextServiceFactory() {
        super(2);
    }

    /**
     * Builds ContextService from the application in the scope. The parameters argument is checked
     * but not used.
     */
    @Override
    public Object m(Object scopeObject, Object parametersObject) {
        vl.a_2 scope = (vl.a_2) scopeObject;
        sl.a_2 parameters = (sl.a_2) parametersObject;
        mj.j_2.g(scope, "$this$single");
        mj.j_2.g(parameters, "it");
        return new ContextService(do_.f(scope));
    }
}
