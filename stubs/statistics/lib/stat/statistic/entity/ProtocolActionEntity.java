// Stand-in for the maker's statistics SDK (lib.stat.*), which is not served: one tracked action
// (an event name and its named values). The app imports it under many package names; all point here.
package lib.stat.statistic.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProtocolActionEntity {

    private final String mName;
    private final long mTime = System.currentTimeMillis();
    private final Map<String, String> mValues = new LinkedHashMap<>();

    public ProtocolActionEntity(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /** The name of what the action is about (e.g. the tapped tab), kept as a value apart from the event name. */
    public void setName(String name) {
        put("name", name);
    }

    public long getTime() {
        return mTime;
    }

    /** The values set so far, by field name, in the order they were set. */
    public Map<String, String> getValues() {
        return mValues;
    }

    private ProtocolActionEntity put(String key, String value) {
        mValues.put(key, value);
        return this;
    }

    public ProtocolActionEntity setStatObject(String statObject) {
        return put("statObject", statObject);
    }

    public String getStatObject() {
        return mValues.get("statObject");
    }

    public ProtocolActionEntity setTab(String tab) {
        return put("tab", tab);
    }

    public String getTab() {
        return mValues.get("tab");
    }

    public ProtocolActionEntity setPosition(String position) {
        return put("position", position);
    }

    public String getPosition() {
        return mValues.get("position");
    }

    public ProtocolActionEntity setEntrance(String entrance) {
        return put("entrance", entrance);
    }

    public String getEntrance() {
        return mValues.get("entrance");
    }

    public ProtocolActionEntity setEntry(String entry) {
        return put("entry", entry);
    }

    public String getEntry() {
        return mValues.get("entry");
    }

    public ProtocolActionEntity setManuid(String manuid) {
        return put("manuid", manuid);
    }

    public ProtocolActionEntity setPrice(String price) {
        return put("price", price);
    }

    public ProtocolActionEntity setChoice(String choice) {
        return put("choice", choice);
    }

    public String getChoice() {
        return mValues.get("choice");
    }

    public ProtocolActionEntity setAdId(String adId) {
        return put("adId", adId);
    }

    public String getAdId() {
        return mValues.get("adId");
    }

    public ProtocolActionEntity setOpenType(String openType) {
        return put("openType", openType);
    }

    public String getOpenType() {
        return mValues.get("openType");
    }

    public ProtocolActionEntity setReason(String reason) {
        return put("reason", reason);
    }

    public String getReason() {
        return mValues.get("reason");
    }

    public ProtocolActionEntity setType(String type) {
        return put("type", type);
    }

    public String getType() {
        return mValues.get("type");
    }

    public ProtocolActionEntity setValue(String value) {
        return put("value", value);
    }

    public String getValue() {
        return mValues.get("value");
    }

    public ProtocolActionEntity setExtra(String extra) {
        return put("extra", extra);
    }

    public String getExtra() {
        return mValues.get("extra");
    }

    public ProtocolActionEntity setResult(String result) {
        return put("result", result);
    }

    public String getResult() {
        return mValues.get("result");
    }

    public ProtocolActionEntity setRemark(String remark) {
        return put("remark", remark);
    }

    public String getRemark() {
        return mValues.get("remark");
    }

    public ProtocolActionEntity setStatisticValue(String statisticValue) {
        return put("statisticValue", statisticValue);
    }

    public String getStatisticValue() {
        return mValues.get("statisticValue");
    }

    public ProtocolActionEntity setActionValue(String actionValue) {
        return put("actionValue", actionValue);
    }

    public String getActionValue() {
        return mValues.get("actionValue");
    }

    public ProtocolActionEntity setVideoId(String videoId) {
        return put("videoId", videoId);
    }

    public String getVideoId() {
        return mValues.get("videoId");
    }

    public ProtocolActionEntity setLabel(String label) {
        return put("label", label);
    }

    public String getLabel() {
        return mValues.get("label");
    }

    public ProtocolActionEntity setFirstValue(String firstValue) {
        return put("firstValue", firstValue);
    }

    public String getFirstValue() {
        return mValues.get("firstValue");
    }

    public ProtocolActionEntity setSecondValue(String secondValue) {
        return put("secondValue", secondValue);
    }

    public String getSecondValue() {
        return mValues.get("secondValue");
    }

    public ProtocolActionEntity setThirdValue(String thirdValue) {
        return put("thirdValue", thirdValue);
    }

    public String getThirdValue() {
        return mValues.get("thirdValue");
    }

    public ProtocolActionEntity setFourthValue(String fourthValue) {
        return put("fourthValue", fourthValue);
    }

    public String getFourthValue() {
        return mValues.get("fourthValue");
    }

    public ProtocolActionEntity setFifthValue(String fifthValue) {
        return put("fifthValue", fifthValue);
    }

    public String getFifthValue() {
        return mValues.get("fifthValue");
    }
    public ProtocolActionEntity setCurrentValue(String currentValue) {
        return put("currentValue", currentValue);
    }

    public ProtocolActionEntity setTargetValue(String targetValue) {
        return put("targetValue", targetValue);
    }
}
