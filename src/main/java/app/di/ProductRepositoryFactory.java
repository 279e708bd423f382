package app.di;

import ab.do_;

import app.removebg.ProductRepository;

public final class ProductRepositoryFactory extends mj.k_2 implements lj.p {
    public static final ProductRepositoryFactory INSTANCE = new ProductRepositoryFactory();

    public ProductRepositoryFactory() {
        super(2);
    }

    /**
     * Builds ProductRepository from the application taken from the scope. The parameters argument
     * is cast and passed to the check but is otherwise unused.
     */
    @Override
    public Object m(Object scopeObject, Object parametersObject) {
        vl.a_2 scope = (vl.a_2) scopeObject;
        sl.a_2 parameters = (sl.a_2) parametersObject;
        mj.j_2.g(scope, "$this$single");
        mj.j_2.g(parameters, "it");
        return new ProductRepository(do_.f(scope));
    }
}
