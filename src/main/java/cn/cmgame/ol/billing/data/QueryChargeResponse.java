/*
 * Holds the result of a charge query: the user id type and label, a start sequence, a record count
 * and a list of ConsumerSchema charge entries. buildSchema registers a factory under
 * "querychargeresp" and binds five keys, four scalar and one list. Each binding goes through the
 * public setters and getters, so parsed data and direct setter calls share the same fields.
 * recordCount and the size of chargeList are stored independently, with no check that they agree.
 */
package cn.cmgame.ol.billing.data;

import cn.cmgame.ol.billing.model2.ConsumerSchema;
import cn.cmgame.ol.sdk.property.IntProperty;
import cn.cmgame.ol.sdk.property.ListProperty;
import cn.cmgame.ol.sdk.property.StringProperty;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.response.Response;

import java.util.List;

public class QueryChargeResponse extends Response {
    /**
     * The int fields stay 0, and the string and list stay null, until their setters run.
     */
    private int userIdType;
    private String userLabel;
    private int startSequence;
    /**
     * Stored as given and never compared with chargeList.size().
     */
    private int recordCount;
    private List<ConsumerSchema> chargeList;


    public static ClassDescriptor buildSchema() {
        ClassDescriptor descriptor = new ClassDescriptor(QueryChargeResponse.class, "querychargeresp") {
            @Override
            public ClassRegistry createInstance() {
                return new QueryChargeResponse();
            }
        };
        // Each entry pairs a lowercase key with an accessor pair. A field added to the class
        // without an entry here is not bound to any key by this descriptor.
        descriptor.getFields().put("useridtype", new IntProperty() {
            @Override
            public void setValue(ClassRegistry instance, int value) {
                ((QueryChargeResponse) instance).setUserIdType(value);
            }

            @Override
            public int getValue(ClassRegistry instance) {
                return ((QueryChargeResponse) instance).getUserIdType();
            }
        });
        descriptor.getFields().put("userlabel", new StringProperty() {
            @Override
            public void setValue(ClassRegistry instance, String value) {
                ((QueryChargeResponse) instance).setUserLabel(value);
            }

            @Override
            public String getValue(ClassRegistry instance) {
                return ((QueryChargeResponse) instance).getUserLabel();
            }
        });
        descriptor.getFields().put("startsequence", new IntProperty() {
            @Override
            public void setValue(ClassRegistry instance, int value) {
                ((QueryChargeResponse) instance).setStartSequence(value);
            }

            @Override
            public int getValue(ClassRegistry instance) {
                return ((QueryChargeResponse) instance).getStartSequence();
            }
        });
        descriptor.getFields().put("recordcount", new IntProperty() {
            @Override
            public void setValue(ClassRegistry instance, int value) {
                ((QueryChargeResponse) instance).setRecordCount(value);
            }

            @Override
            public int getValue(ClassRegistry instance) {
                return ((QueryChargeResponse) instance).getRecordCount();
            }
        });
        // The list setter casts without a check, so its elements are assumed to be ConsumerSchema
        // instances built by the ListProperty.
        descriptor.getFields().put("chargelist", new ListProperty(ConsumerSchema.class) {

            @Override
            public void setValue(ClassRegistry instance, List<?> list) {
                ((QueryChargeResponse) instance).setChargeList((List<ConsumerSchema>) list);
            }

            @Override
            public List<? extends ClassRegistry> getValue(ClassRegistry instance) {
                return ((QueryChargeResponse) instance).getChargeList();
            }
        });
        return descriptor;
    }

    public void setUserIdType(int userIdType) {
        this.userIdType = userIdType;
    }

    public int getUserIdType() {
        return userIdType;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public void setStartSequence(int startSequence) {
        this.startSequence = startSequence;
    }

    public int getStartSequence() {
        return startSequence;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setChargeList(List<ConsumerSchema> chargeList) {
        this.chargeList = chargeList;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this response's list.
     */
    public List<ConsumerSchema> getChargeList() {
        return chargeList;
    }
}
