// Stand-in for the kd.bos platform.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class DynamicObject {

    private final DynamicObjectType type;
    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public Object get(String name) {
        return values.get(name);
    }

    /**
     * Any name is stored without a check against the type, unlike the platform, which rejects
     * properties its type lacks.
     */
    public void set(String name, Object value) {
        values.put(name, value);
    }

    public String getString(String name) {
        return (String) get(name);
    }

    public BigDecimal getBigDecimal(String name) {
        return (BigDecimal) get(name);
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    /** An entry not set yet is created empty, as on a new row. */
    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) values.computeIfAbsent(name, key -> new DynamicObjectCollection(new DynamicObjectType(key)));
    }

    public Object getPkValue() {
        return get("id");
    }

    @Override
    public String toString() {
        return type.getName() + values;
    }
}
