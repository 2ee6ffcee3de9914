/*
 * Checks the kanban helper on bills kept in the stub ORM: fund rows and totals copied to the form,
 * team-change maps appended in entry order, process-document rows with temp copies of their
 * attachments, and temp-file URLs. JUnit builds a new instance for each test, so each test gets a
 * fresh form from kanbanView. The ORM store and its id counter are static and shared, so each bill
 * here has an id of its own.
 */
package kd.pmgt.pmba.common.helper;

import static kd.pmgt.pmba.common.helper.ProjectKanbanExample.bill;
import static kd.pmgt.pmba.common.helper.ProjectKanbanExample.processDoc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.fileservice.FileService;
import kd.bos.form.IFormView;
import kd.bos.orm.ORM;

public class ProjectKanbanUIHelperTest {

    private final IFormView view = ProjectKanbanExample.kanbanView();
    private final DynamicObject form = view.getModel().getDataEntity();

    @Test
    public void fullSourceDataFillsFundRowsAndTotals() {
        ProjectKanbanUIHelper.fullSourceData(new DynamicObject[]{bill("pmas_projfundsource", 101L)}, view);
        // An empty fund source leaves the form's value map empty, with no totals written and no
        // fundentry created.
        assertEquals("pmba_projectkanban{}", form.toString());

        DynamicObject fundSource = bill("pmas_projfundsource", 102L);
        for (int amount : new int[]{100, 50}) {
            DynamicObject row = fundSource.getDynamicObjectCollection("fundentry").addNew();
            row.set("amount", new BigDecimal(amount));
            row.set("currententryamt", new BigDecimal(amount / 5 + 10));
            row.set("note", "note " + amount);
        }
        ProjectKanbanUIHelper.fullSourceData(new DynamicObject[]{fundSource}, view);
        DynamicObjectCollection rows = form.getDynamicObjectCollection("fundentry");
        assertEquals("note 100", rows.get(0).get("funddescription"));
        assertEquals(new BigDecimal(50), rows.get(1).get("amount"));
        // Current amounts are 100/5+10 = 30 and 50/5+10 = 20, so the totals are 100+50 = 150 and
        // 30+20 = 50.
        assertEquals("150 50", form.get("projcetbugamt") + " " + form.get("proyearbudgetamt"));
    }

    @Test
    public void memberMapsAreAppendedInEntryOrder() {
        DynamicObject teamChange = bill("pmba_teamchange", 103L);
        teamChange.set("auditdate", "2026-12-16");
        for (String type : new String[]{"add", "remove"}) {
            teamChange.getDynamicObjectCollection("chteamentry").addNew().set("changetype", type);
            DynamicObject outer = teamChange.getDynamicObjectCollection("chteamouterentry").addNew();
            outer.set("outchangetype", type);
            // Role ids come from the type length: 3 for add and 6 for remove.
            outer.set("outchpreroleobj", bill("pmba_role", type.length()));
        }
        List<HashMap<String, Object>> adjustEntries = new ArrayList<>(Collections.singleton(new HashMap<>()));
        ProjectKanbanUIHelper.updateMemberMap(teamChange, adjustEntries);
        ProjectKanbanUIHelper.updateOutMemberMap(teamChange, adjustEntries);
        ProjectKanbanUIHelper.updateOutMemberMap(bill("pmba_teamchange", 104L), adjustEntries);

        // Five maps: the one already in the list, two member rows, two outer rows, and none for
        // the bill without rows.
        assertEquals(5, adjustEntries.size());
        assertEquals("add", adjustEntries.get(1).get("chchangetype"));
        assertEquals("2026-12-16", adjustEntries.get(2).get("date"));
        assertEquals("remove", adjustEntries.get(4).get("outchchangetype"));
        assertEquals(6L, ((DynamicObject) adjustEntries.get(4).get("outpreroleobj")).getPkValue());
    }

    @Test
    public void updateProcessDocObjAddsRowWithTempCopies() throws Exception {
        DynamicObject doc = processDoc(105L, "a.txt");
        doc.set("attachtype", bill("pmfs_attachtype", 7L));
        DynamicObjectCollection processFileEntry = new DynamicObjectCollection(null);
        ORM orm = new ORM();
        // Takes one id from the shared counter; the saved attachment is expected to get the id
        // right after it.
        long nextId = orm.genLongIds(null, 1)[0] + 1;
        ProjectKanbanUIHelper.updateProcessDocObj(doc, orm, null, Collections.singletonMap(7L, 1), processFileEntry, view);

        DynamicObject row = processFileEntry.get(0);
        // The row takes the document's id and bill number, and it takes processnecessary 1 from
        // the map because attachtype id 7 is a key there.
        assertEquals("105 DOC-105 1", row.getPkValue() + " " + row.get("processbillno") + " " + row.get("processnecessary"));
        DynamicObject saved = row.getDynamicObjectCollection("processattachfile").get(0).getDynamicObject("fbasedataid");
        assertEquals(nextId, saved.getPkValue());
        // With kd.client.contextpath unset, the URL is the default context path plus the temp
        // path, so stripping that prefix leaves a path under the file-service root.
        String tempUrl = saved.getString("url").replace("http://localhost:8080/ierp/", "");
        assertEquals("a.txt", new String(Files.readAllBytes(FileService.root().resolve(tempUrl))));
        assertEquals("pmba_projectkanban{}", form.toString());

        // This view has no processattachfile control, so a tip naming DOC-106 and a row without
        // attachments are expected.
        IFormView plainView = new IFormView(new IDataModel("pmba_projectkanban"));
        ProjectKanbanUIHelper.updateProcessDocObj(processDoc(106L, "b.txt"), orm, null, Collections.emptyMap(), processFileEntry, plainView);
        assertTrue(plainView.getLastTip().contains("DOC-106"));
        assertNull(processFileEntry.get(1).get("processnecessary"));
        assertTrue(processFileEntry.get(1).getDynamicObjectCollection("processattachfile").isEmpty());
    }

    @Test
    public void saveAsTempFileJoinsContextPathWithOneSlash() throws Exception {
        processDoc(107L, "c.txt");
        // A context path with or without a trailing slash must give exactly one slash before
        // tempfile.
        for (String contextPath : new String[]{"http://localhost/app", "http://localhost/app/"}) {
            System.setProperty("kd.client.contextpath", contextPath);
            String url = ProjectKanbanUIHelper.saveAsTempFile("c.txt", "c.txt");
            assertTrue(url, url.startsWith("http://localhost/app/tempfile/"));
        }
        // Cleared so that later tests see the default context path.
        System.clearProperty("kd.client.contextpath");
    }
}
