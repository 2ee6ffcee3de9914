// Stand-in for the kd.bos platform.
package kd.bos.entity.datamodel;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class IDataModel {

    private final DynamicObject dataEntity;
    private final Map<String, String> entryOfField = new HashMap<>();

    public IDataModel(String entityName) {
        dataEntity = new DynamicObject(new DynamicObjectType(entityName));
    }

    /**
     * Stub-only: records each field's entry, which the platform takes from form metadata.
     */
    public void declareEntry(String entryKey, String... fields) {
        for (String field : fields) {
            entryOfField.put(field, entryKey);
        }
    }

    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    public DynamicObjectType getDataEntityType() {
        return dataEntity.getDataEntityType();
    }

    public void setValue(String field, Object value) {
        dataEntity.set(field, value);
    }

    public void setValue(String field, Object value, int row) {
        dataEntity.getDynamicObjectCollection(entryOfField.get(field)).get(row).set(field, value);
    }

    public void batchCreateNewEntryRow(String entryKey, int count) {
        for (int i = 0; i < count; i++) {
            dataEntity.getDynamicObjectCollection(entryKey).addNew();
        }
    }

    /** No change events are raised, so init mode changes nothing. */
    public void beginInit() {
    }

    public void endInit() {
    }
}
