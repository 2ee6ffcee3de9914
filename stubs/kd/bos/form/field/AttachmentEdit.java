// Stand-in for the kd.bos platform.
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.orm.ORM;

public class AttachmentEdit {

    private final IDataModel model;

    public AttachmentEdit(IDataModel model) {
        this.model = model;
    }

    public IDataModel getModel() {
        return model;
    }

    /** The field is its own attachment model here. */
    public AttachmentEdit getAttachmentModel() {
        return this;
    }

    public List<DynamicObject> saveAttachments(IDataModel model, String pageId, String entityName,
            List<Map<String, Object>> attachments) {
        List<DynamicObject> saved = new ArrayList<>();
        for (Map<String, Object> attachment : attachments) {
            DynamicObject obj = new DynamicObject(EntityMetadataCache.getDataEntityType("bd_attachment"));
            obj.set("id", Long.valueOf((String) attachment.get("uid")));
            obj.set("name", attachment.get("name"));
            obj.set("url", attachment.get("url"));
            obj.set("pageid", pageId);
            obj.set("entitynum", entityName);
            ORM.save(obj);
            saved.add(obj);
        }
        return saved;
    }
}
