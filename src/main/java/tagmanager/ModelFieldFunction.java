/*
 * Built-in that takes no arguments; it wraps field a of the object returned by controller.i() into
 * a Value through ValueEvaluator.wrap.
 */
package tagmanager;

import checks.Preconditions;

public final class ModelFieldFunction extends BuiltinFunctionBase {
    public final com.airbnb.epoxy.a_2 controller;

    public ModelFieldFunction(com.airbnb.epoxy.a_2 controller) {
        this.controller = controller;
    }

    @Override // tagmanager.BuiltinFunctionBase
    public final Value call(EvaluationContext context, Value... args) {
        Preconditions.check(args.length == 0);
        return ValueEvaluator.wrap(this.controller.i().a);
    }
}
