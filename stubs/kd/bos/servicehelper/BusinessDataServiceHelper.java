// Stand-in for the kd.bos platform: loads bills out of the store of ORM.
package kd.bos.servicehelper;

import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    /** The stored object of that type and key, or null. */
    public static DynamicObject loadSingle(Object pk, DynamicObjectType type) {
        QFilter[] filters = {new QFilter("id", "in", Collections.singleton(pk))};
        return new ORM().getByFilter(type.getName(), filters).stream().findFirst().orElse(null);
    }
}
