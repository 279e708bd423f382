/*
 * Returns a ServiceItem's value field from the shared INSTANCE through its single method b.
 */
package app.ui;

import app.service.ServiceItem;

public final class ValueSelector extends mj.k_2 implements lj.l_2 {
    public static final ValueSelector INSTANCE = new ValueSelector();

    public ValueSelector() {
        super(1);
    }

    @Override
    public Object b(Object obj) {
        // Any argument that is not a ServiceItem throws ClassCastException.
        ServiceItem item = (ServiceItem) obj;
        return item.value;
    }
}
