// Stand-in for the kd.bos platform.
package kd.bos.entity;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class EntityMetadataCache {

    /**
     * Any name gives a new bare type here, unlike the platform, which loads registered metadata.
     */
    public static DynamicObjectType getDataEntityType(String name) {
        return new DynamicObjectType(name);
    }
}
