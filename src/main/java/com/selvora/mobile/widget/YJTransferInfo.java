package com.selvora.mobile.widget;

import java.util.HashMap;
import java.util.Map;

/**
 * Arguments handed from one inner view level to another, kept by YJInnerViewOperator under the
 * id of the level that reads them.
 */
public class YJTransferInfo implements Cloneable {

    private int mId;
    /**
     * Values are untyped; readers cast them to what they expect.
     */
    private HashMap<String, Object> mElements = new HashMap<String, Object>();

    public YJTransferInfo(int id) {
        this.mId = id;
    }

    public int getId() {
        return mId;
    }

    public void addElement(String key, Object value) {
        mElements.put(key, value);
    }

    public Object getValueByKey(String key) {
        return mElements.get(key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public YJTransferInfo clone() throws CloneNotSupportedException {
        // Implementing Cloneable keeps super.clone from throwing.
        YJTransferInfo info = (YJTransferInfo) super.clone();
        // The copy gets its own map, so elements added to it do not reach the original.
        info.mElements = (HashMap<String, Object>) mElements.clone();
        return info;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("YJTransferInfo{id=").append(mId);
        for (Map.Entry<String, Object> entry : mElements.entrySet()) {
            // Entries come out in HashMap order, not in the order they were added.
            sb.append(", ").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.append('}').toString();
    }
}
