// Stand-in for the kd.bos platform.
package kd.bos.servicehelper;

import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static DynamicObject loadSingle(Object pk, DynamicObjectType type) {
        QFilter[] filters = {new QFilter("id", "in", Collections.singleton(pk))};
        return new ORM().getByFilter(type.getName(), filters).stream().findFirst().orElse(null);
    }
}
