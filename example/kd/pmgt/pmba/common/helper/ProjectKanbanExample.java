// Runs the five helpers as a form plug-in would, on bills that it stores.
package kd.pmgt.pmba.common.helper;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.fileservice.FileService;
import kd.bos.form.IFormView;
import kd.bos.form.field.AttachmentEdit;
import kd.bos.orm.ORM;

/**
 * Builds a kanban form, stores source bills in the in-memory ORM, then calls the helper as a form
 * plug-in would and prints the results.
 */
public class ProjectKanbanExample {

    public static void main(String[] args) throws Exception {
        IFormView view = kanbanView();
        DynamicObject fundSource = bill("pmas_projfundsource", 1L);
        DynamicObject teamChange = bill("pmba_teamchange", 2L);
        teamChange.set("auditdate", "2026-12-16");
        // Two passes give fund rows of amount 100 and 200 with current amounts 30 and 60, member
        // rows for users 1 and 2, and outer rows that carry only a change type.
        for (int i = 1; i <= 2; i++) {
            DynamicObject fund = fundSource.getDynamicObjectCollection("fundentry").addNew();
            fund.set("amount", new BigDecimal(100 * i));
            fund.set("currententryamt", new BigDecimal(30 * i));
            fund.set("note", "fund " + i);
            DynamicObject member = teamChange.getDynamicObjectCollection("chteamentry").addNew();
            member.set("chmember", bill("bos_user", i));
            member.set("changetype", "add");
            teamChange.getDynamicObjectCollection("chteamouterentry").addNew().set("outchangetype", "remove");
        }
        DynamicObject doc = processDoc(3L, "plan.txt", "cost.txt");
        // Attachment type id 4 is the key of the map passed below, so the process file row should
        // get processnecessary 1.
        doc.set("attachtype", bill("pmfs_attachtype", 4L));

        ProjectKanbanUIHelper.fullSourceData(new DynamicObject[]{fundSource}, view);
        List<HashMap<String, Object>> adjustEntries = new ArrayList<>();
        // Both calls append to one list, member rows first and then outer rows, which gives four
        // maps here.
        ProjectKanbanUIHelper.updateMemberMap(teamChange, adjustEntries);
        ProjectKanbanUIHelper.updateOutMemberMap(teamChange, adjustEntries);
        DynamicObjectType processFileDt = new DynamicObjectType("processfileentry");
        DynamicObjectCollection processFileEntry = new DynamicObjectCollection(processFileDt);
        // A load by id through these stubs returns the very object bill() saved, so rows added
        // after the save are seen; without the view's processattachfile control, the helper test
        // expects a tip and no attachments.
        ProjectKanbanUIHelper.updateProcessDocObj(doc, new ORM(), processFileDt, Collections.singletonMap(4L, 1), processFileEntry, view);

        System.out.println("form: " + view.getModel().getDataEntity());
        System.out.println("change maps: " + adjustEntries);
        System.out.println("process file row: " + processFileEntry.get(0));
        System.out.println("temp file: " + ProjectKanbanUIHelper.saveAsTempFile("plan.txt", "plan.txt"));
    }

    /**
     * declareEntry maps each fund field to fundentry, so that row-indexed setValue calls in the
     * stub model find their entry.
     */
    static IFormView kanbanView() {
        IDataModel model = new IDataModel("pmba_projectkanban");
        model.declareEntry("fundentry", "sourcetype", "formofinvest", "amount", "oldamount", "diffamount",
                "investcurrency", "scale", "funddescription", "currententryamt");
        IFormView view = new IFormView(model);
        view.addControl("processattachfile", new AttachmentEdit(model));
        return view;
    }

    static DynamicObject bill(String entity, long id) {
        DynamicObject obj = new DynamicObject(new DynamicObjectType(entity));
        obj.set("id", id);
        ORM.save(obj);
        return obj;
    }

    /** A stored process document with a stored file per attachment. */
    static DynamicObject processDoc(long id, String... names) throws Exception {
        DynamicObject doc = bill("pmfs_projectprocessdoc", id);
        doc.set("billno", "DOC-" + id);
        // Files.write does not create folders, so the root must exist first.
        Files.createDirectories(FileService.root());
        for (String name : names) {
            DynamicObject attachment = doc.getDynamicObjectCollection("attachmentpanel").addNew();
            attachment.set("name", name);
            // The file is stored under its own name and holds the name as its content, which the
            // helper test reads back.
            attachment.set("relativeUrl", name);
            Files.write(FileService.root().resolve(name), name.getBytes());
        }
        return doc;
    }
}
