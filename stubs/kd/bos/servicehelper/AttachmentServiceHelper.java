// Stand-in for the kd.bos platform.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;

public class AttachmentServiceHelper {

    /**
     * Only these four keys are copied; the platform's attachment maps hold more.
     */
    private static final String[] KEYS = {"uid", "name", "url", "relativeUrl"};

    public static List<Map<String, Object>> getAttachments(String formId, Object pk, String panelKey) {
        DynamicObject bill = BusinessDataServiceHelper.loadSingle(pk, EntityMetadataCache.getDataEntityType(formId));
        List<Map<String, Object>> attachments = new ArrayList<>();
        for (DynamicObject row : bill.getDynamicObjectCollection(panelKey)) {
            Map<String, Object> attachment = new HashMap<>();
            for (String key : KEYS) {
                attachment.put(key, row.get(key));
            }
            attachments.add(attachment);
        }
        return attachments;
    }
}
