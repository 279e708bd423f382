/*
 * Runs a loop over a statement block from four arguments: condition, step expression, a boolean
 * flag and the body. When the flag is true the body runs once before the condition is first
 * tested. Each later pass tests the condition, runs the body and then evaluates the step. BREAK
 * ends the loop as a normal completion, and any other abrupt result is returned to the caller at
 * once.
 */
package tagmanager;

import checks.Preconditions;

import java.util.ArrayList;

public final class LoopFunction implements FunctionCallable {
    @Override // tagmanager.FunctionCallable
    public final Value execute(EvaluationContext context, Value... args) {
        Preconditions.check(args != null);
        Preconditions.check(args.length == 4);
        // The body argument is evaluated a single time, before any pass, and must give a
        // ListValue.
        Value value = ValueEvaluator.evaluate(context, args[3]);
        Preconditions.check(value instanceof ListValue);
        ArrayList list = ((ListValue) value).elements;
        Value value2 = args[2];
        // The flag is used as passed, without evaluation, so it must already be a BooleanValue.
        Preconditions.check(value2 instanceof BooleanValue);
        // Runs the body once before the first condition check
        if (((BooleanValue) value2).value) {
            ExecutionResult executionResultRunBlock = ValueEvaluator.runBlock(context, list);
            if (executionResultRunBlock == ExecutionResult.BREAK) {
                return ExecutionResult.NORMAL;
            }
            if (executionResultRunBlock.abrupt) {
                return executionResultRunBlock;
            }
        }
        while (ValueConverter.toBoolean(ValueEvaluator.evaluate(context, args[0]))) {
            ExecutionResult executionResultRunBlock2 = ValueEvaluator.runBlock(context, list);
            if (executionResultRunBlock2 == ExecutionResult.BREAK) {
                return ExecutionResult.NORMAL;
            }
            if (executionResultRunBlock2.abrupt) {
                return executionResultRunBlock2;
            }
            // The step runs only after a body that did not return early, before the condition is
            // tested again.
            ValueEvaluator.evaluate(context, args[1]);
        }
        return ExecutionResult.NORMAL;
    }
}
