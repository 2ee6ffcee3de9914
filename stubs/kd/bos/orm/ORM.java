// Stand-in for the kd.bos platform.
package kd.bos.orm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;

public class ORM {

    /** Every stored object, by its entity name and primary key. */
    private static final Map<List<Object>, DynamicObject> store = new LinkedHashMap<>();
    private static long lastId;

    public static void save(DynamicObject obj) {
        store.put(Arrays.asList(obj.getDataEntityType().getName(), obj.getPkValue()), obj);
    }

    /**
     * Ids count up from 1 in one static counter and the type is ignored; the platform draws ids
     * from its own generator.
     */
    public long[] genLongIds(DynamicObjectType type, int count) {
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            ids[i] = ++lastId;
        }
        return ids;
    }

    public DynamicObjectCollection getByFilter(String entityName, QFilter[] filters) {
        DynamicObjectCollection result = new DynamicObjectCollection(new DynamicObjectType(entityName));
        for (DynamicObject obj : store.values()) {
            if (obj.getDataEntityType().getName().equals(entityName) && Arrays.stream(filters).allMatch(filter -> filter.test(obj))) {
                result.add(obj);
            }
        }
        return result;
    }
}
