/*
 * Runs one of three built-in operations chosen by functionId, after Preconditions checks on
 * argument count and type. Id 0 splices the list passed in args[0] in place and returns the
 * removed elements as a new ListValue. Id 1 reports whether its single argument is a ListValue.
 * Every other id converts both arguments to strings and reports whether the first starts with the
 * second.
 */
package tagmanager;

import checks.Preconditions;

import java.util.ArrayList;
import java.util.Objects;

public final class BuiltinFunction extends BuiltinFunctionBase {
    public final int functionId;

    public BuiltinFunction(int functionId) {
        this.functionId = functionId;
    }

    @Override // tagmanager.BuiltinFunctionBase
    public final Value call(EvaluationContext context, Value... args) {
        switch (this.functionId) {
            case 0: {
                // Splices the list in args[0]: removes args[2] elements at args[1], inserts the remaining args there
                Objects.requireNonNull(args, "null reference");
                Preconditions.check(args.length >= 3);
                Preconditions.check(args[0] instanceof ListValue);
                ListValue listValue2 = (ListValue) args[0];
                int number = (int) ValueConverter.toNumber(args[1]);
                int start;
                // A negative position counts back from the end and stops at 0, so for a 5-element
                // list -2 gives start 3 and -9 gives 0; a positive position stops at the list
                // size.
                if (number < 0) {
                    start = Math.max(listValue2.elements.size() + number, 0);
                } else {
                    start = Math.min(number, listValue2.elements.size());
                }
                // i is the exclusive end of the removed range: the delete count is held within 0
                // and the elements left after start, so size 5, start 3 and count 10 give i = 5
                // and remove two elements.
                int i = Math.min(Math.max((int) ValueConverter.toNumber(args[2]), 0), listValue2.elements.size() - start) + start;
                // The range is copied before clearing because subList is a view, and clearing that
                // view removes the elements from the backing list itself.
                ArrayList removed = new ArrayList(listValue2.elements.subList(start, i));
                listValue2.elements.subList(start, i).clear();
                ArrayList arrayList = new ArrayList();
                for (int i2 = 3; i2 < args.length; i2++) {
                    arrayList.add(args[i2]);
                }
                listValue2.elements.addAll(start, arrayList);
                return new ListValue(removed);
            }
            case 1:
                Preconditions.check(args.length == 1);
                return new BooleanValue(args[0] instanceof ListValue);
            // Id 2 and any unknown id fall through to this prefix test.
            default: {
                Preconditions.check(args.length == 2);
                String stringValue = ValueConverter.toStringValue(args[0]);
                String stringValue2 = ValueConverter.toStringValue(args[1]);
                return new BooleanValue(stringValue.startsWith(stringValue2));
            }
        }
    }
}
