/*
 * Static helpers that fill a project kanban form from other bills. The first loads the first
 * selected fund-source bill, copies its fund entries into the current model and writes the amount
 * totals to the header. The second and third turn the team and outer-team change entries of a bill
 * into maps, which they append to a list the caller owns. The last two copy a process document's
 * attachments into temporary files, save them as attachments on the current page and append one
 * built entry row to the caller's collection.
 */
package kd.pmgt.pmba.common.helper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.TempFileCache;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.IFormView;
import kd.bos.form.field.AttachmentEdit;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 立项看板Helper类
 */
public class ProjectKanbanUIHelper {

    /**
     * Entry key used both on the loaded fund-source bill and on the current form model, so both
     * entities must use this same entry name.
     */
    private final static String FUND_ENTRYENTITY ="fundentry";
    /**
     * 文件服务实现类
     */
    private final static FileService fileService = FileServiceFactory.getAttachmentFileService();
    /**
     * 缓存对象
     */
    private static final TempFileCache tempFileCache = CacheFactory.getCommonCacheFactory().getTempFileCache();

    //    带出资金来源分录数据
    public static void fullSourceData(DynamicObject[] fundSources,IFormView view){
        IDataModel model =view.getModel();
        // Only the first element is read, so the array must hold at least one bill. The bill is
        // reloaded by primary key so its full fund entry collection is present.
        DynamicObject fundSource  = BusinessDataServiceHelper.loadSingle(fundSources[0].getPkValue(), EntityMetadataCache.getDataEntityType("pmas_projfundsource"));
        DynamicObjectCollection fundEntry  =fundSource.getDynamicObjectCollection(FUND_ENTRYENTITY);
        if (fundEntry != null && fundEntry.size() > 0) {
            // Rows are created before the loop fills indices 0 to n-1. Values land on the new rows
            // only when the entry starts empty.
            model.batchCreateNewEntryRow(FUND_ENTRYENTITY, fundEntry.size());
            // The setValue calls inside beginInit/endInit run in init mode, so the entry grid is
            // refreshed explicitly with updateView once they finish.
            model.beginInit();
            BigDecimal sumAmount = BigDecimal.ZERO;
            BigDecimal sumYearAmount = BigDecimal.ZERO;
            for (int i = 0; i < fundEntry.size(); i++) {
                DynamicObject fundObject = fundEntry.get(i);
                model.setValue("sourcetype", fundObject.get("sourcetype"), i);
                model.setValue("formofinvest", fundObject.get("formofinvest"), i);
                model.setValue("amount", fundObject.get("amount"), i);
                model.setValue("oldamount", fundObject.get("oldamount"), i);
                model.setValue("diffamount", fundObject.get("diffamount"), i);
                model.setValue("investcurrency", fundObject.get("investcurrency"), i);
                model.setValue("scale", fundObject.get("scale"), i);
                // The source field is note, but the target field is funddescription.
                model.setValue("funddescription", fundObject.get("note"), i);
                model.setValue("currententryamt", fundObject.get("currententryamt"), i);
                BigDecimal yearAmount =fundObject.getBigDecimal("currententryamt");//获取当期投入金额、当年资金分录的当期投入金额
                BigDecimal amount =fundObject.getBigDecimal("amount");
                // Running totals across all rows.
                sumAmount =sumAmount.add(amount);
                sumYearAmount =sumYearAmount.add(yearAmount);
            }
            model.endInit();
            view.updateView(FUND_ENTRYENTITY);
            // The totals are set after endInit, so they are not set in init mode.
            model.setValue("projcetbugamt",sumAmount);
            model.setValue("proyearbudgetamt",sumYearAmount);
        }
    }
      //组装外部成员变更记录
    public static void updateOutMemberMap(DynamicObject obj,List<HashMap<String, Object>> adjustEntries) {
        // The header audit date is stamped on every map as the change date.
        Object auditDate = obj.get("auditdate");
        DynamicObjectCollection outTeamEntries = obj.getDynamicObjectCollection("chteamouterentry");

        for (DynamicObject entry : outTeamEntries) {
            HashMap<String, Object> outMemberMap = new HashMap<>();

            // Keys are prefixed with out so these maps stay apart from team-member maps in the
            // same list. An empty entry collection adds nothing.
            outMemberMap.put("outchpartner", entry.getDynamicObject("outchpartner"));
            outMemberMap.put("outchroleobj", entry.getDynamicObject("outchroleobj"));
            outMemberMap.put("outchtelno", entry.get("outchtelno"));
            outMemberMap.put("outchnote", entry.get("outchnote"));
            // The map key outchchangetype is read from the field outchangetype, and outpreroleobj
            // is read from outchpreroleobj.
            outMemberMap.put("outchchangetype", entry.get("outchangetype"));
            outMemberMap.put("outdate", auditDate);
            outMemberMap.put("outpreroleobj", entry.getDynamicObject("outchpreroleobj"));
            adjustEntries.add(outMemberMap);

        }
    }

    /**
     * 组装项目组成员变更记录
     */
    public static void updateMemberMap(DynamicObject obj, List<HashMap<String, Object>> adjustEntries) {
        Object auditDate = obj.get("auditdate");
        DynamicObjectCollection teamEntries = obj.getDynamicObjectCollection("chteamentry");

        // One map is added per team entry, in entry order, and the list is appended to, not
        // replaced.
        for (DynamicObject entry : teamEntries) {
            //项目成员
            HashMap<String, Object> memberMap = new HashMap<>();
            memberMap.put("chmember", entry.getDynamicObject("chmember"));
            memberMap.put("chrole", entry.getDynamicObject("chrole"));
            memberMap.put("chtelno", entry.get("chtelno"));
            memberMap.put("chnote", entry.get("chnote"));
            memberMap.put("ischargech", entry.get("ischargech"));
            // The key chchangetype is taken from the entry field changetype, and the audit date
            // goes under the key date.
            memberMap.put("chchangetype", entry.get("changetype"));
            memberMap.put("date", auditDate);
            memberMap.put("prerole", entry.get("prerole"));
            adjustEntries.add(memberMap);
        }
    }

    /**
     * 将过程文件的附件转存为临时文件并保存到当前表单，组装过程文件分录行
     */
    public static void updateProcessDocObj(DynamicObject processDocObj, ORM orm, DynamicObjectType processFileDt,  Map<Object, Integer> fileTypeToMustInputMap, DynamicObjectCollection processFileEntry,IFormView view) {
        IDataModel model = view.getModel();
        // 获取Source json
        List<Map<String, Object>> sourceFileList = AttachmentServiceHelper.getAttachments("pmfs_projectprocessdoc", processDocObj.getPkValue(), "attachmentpanel");
        // One new attachment id is generated per source file. The ids are used in the same order
        // as the list, one per loop pass.
        long[] ids = orm.genLongIds(EntityMetadataCache.getDataEntityType("bd_attachment"), sourceFileList.size());
        int idIndex = 0;
        for (Map<String, Object> attach : sourceFileList) {
            String name = (String) attach.get("name");

            String path = (String) attach.get("relativeUrl");
            // Each file is copied to a temp URL, and the map's url and uid are overwritten, so the
            // saved attachments refer to the copies under new ids.
            String tempUrl = saveAsTempFile(path, name);
            attach.put("uid", String.valueOf(ids[idIndex++]));
            attach.put("url", tempUrl);
        }

        // 添加过程文件分录行
        DynamicObject processFileEntryObj = new DynamicObject(processFileDt);
        DynamicObject attachType = processDocObj.getDynamicObject("attachtype");
        // The entry row reuses the process document's primary key as its id.
        processFileEntryObj.set("id", processDocObj.getPkValue());
        processFileEntryObj.set("processbillno", processDocObj.getString("billno"));
        processFileEntryObj.set("processattachtype", attachType);
        // The required flag is looked up by attachment type key. It is null when the document has
        // no type or the type is not in the map.
        processFileEntryObj.set("processnecessary", attachType != null ? fileTypeToMustInputMap.get(attachType.getPkValue()) : null);          //是否必填

        DynamicObjectCollection attachCols = processFileEntryObj.getDynamicObjectCollection("processattachfile");

        AttachmentEdit attachmentfield = view.getControl("processattachfile");
        List<DynamicObject> attachFileObjs;

        try {
            // This saves the rewritten maps as attachments against the current page and entity.
            attachFileObjs = attachmentfield.getAttachmentModel().saveAttachments(attachmentfield.getModel(), view.getPageId(), model.getDataEntityType().getName(), sourceFileList);

        } catch (Exception e) {
            // On any failure the user is told the bill number, and the loop goes on with an empty
            // list, so the row is still added but has no files.
            view.showTipNotification(String.format(ResManager.loadKDString("过程文件“%s”传输错误，请通过关联单据查看此附件。", "ProjectKanBanUI_26", "pmgt-pmba-formplugin"), processDocObj.getString("billno")));

            attachFileObjs = new ArrayList<>();
        }

        Set<Object> attachSet = new HashSet<>(attachFileObjs.size());
        for (DynamicObject attachFileObj : attachFileObjs) {
            attachSet.add(attachFileObj.getPkValue());
        }
        // The saved attachments are re-read from bd_attachment by their keys to get full base-data
        // objects.
        QFilter[] filters = new QFilter[]{new QFilter("id", "in", attachSet)};
        DynamicObjectCollection attachFileCols = orm.getByFilter("bd_attachment", filters);
        for (DynamicObject attachFileObj : attachFileCols) {
            // Each attachment becomes the fbasedataid of a new row in the multi-value attachment
            // field.
            attachCols.addNew().set("fbasedataid", attachFileObj);
        }

        processFileEntryObj.set("processattachfile", attachCols);
        // The row is only added to the caller's collection. Putting it into the form model is left
        // to the caller.
        processFileEntry.add(processFileEntryObj);
    }

    public static String saveAsTempFile(String path, String name) {
        String tempUrl;
        try (InputStream inputStream = fileService.getInputStream(path)) {
            // The stored file is read by its relative path and cached under the given name.
            tempUrl = tempFileCache.saveAsUrl(name, inputStream, 2 * 3600);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String address = RequestContext.get().getClientFullContextPath();
        // This adds the slash between the context path and the cache-relative URL.
        if (!address.endsWith("/")) {
            address = address + "/";
        }
        return address + tempUrl;
    }


}
