// Stand-in for the kd.bos platform.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kd.bos.entity.datamodel.IDataModel;

public class IFormView {

    private final IDataModel model;
    private final String pageId = UUID.randomUUID().toString();
    private final Map<String, Object> controls = new HashMap<>();
    private String lastTip;

    public IFormView(IDataModel model) {
        this.model = model;
    }

    public void addControl(String key, Object control) {
        controls.put(key, control);
    }

    public IDataModel getModel() {
        return model;
    }

    /** There is no screen to refresh. */
    public void updateView(String key) {
    }

    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) {
        return (T) controls.get(key);
    }

    public String getPageId() {
        return pageId;
    }

    public void showTipNotification(String text) {
        System.out.println(text);
        lastTip = text;
    }

    /**
     * Stub-only, so tests can read the last tip.
     */
    public String getLastTip() {
        return lastTip;
    }
}
