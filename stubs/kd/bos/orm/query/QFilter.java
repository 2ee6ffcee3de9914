// Stand-in for the kd.bos platform.
package kd.bos.orm.query;

import java.util.Collection;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final Collection<?> values;

    public QFilter(String property, String cp, Object value) {
        // Only "in" works here; the platform QFilter takes other operators too.
        if (!"in".equals(cp)) {
            throw new UnsupportedOperationException(cp);
        }
        this.property = property;
        this.values = (Collection<?>) value;
    }

    public boolean test(DynamicObject obj) {
        return values.contains(obj.get(property));
    }
}
