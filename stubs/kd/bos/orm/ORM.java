// Stand-in for the kd.bos platform: one in-memory data store for the process.
package kd.bos.orm;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;

public class ORM {

    private static final Map<String, Map<Object, DynamicObject>> store = new LinkedHashMap<>();
    private static final AtomicLong lastId = new AtomicLong();

    /** Puts the object in, in place of the one of the same entity and key. */
    public static void save(DynamicObject obj) {
        store.computeIfAbsent(obj.getDataEntityType().getName(), name -> new LinkedHashMap<>()).put(obj.getPkValue(), obj);
    }

    public long[] genLongIds(DynamicObjectType type, int count) {
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            ids[i] = lastId.incrementAndGet();
        }
        return ids;
    }

    public DynamicObjectCollection getByFilter(String entityName, QFilter[] filters) {
        DynamicObjectCollection result = new DynamicObjectCollection(new DynamicObjectType(entityName));
        for (DynamicObject obj : store.getOrDefault(entityName, Collections.emptyMap()).values()) {
            if (Arrays.stream(filters).allMatch(filter -> filter.test(obj))) {
                result.add(obj);
            }
        }
        return result;
    }
}
