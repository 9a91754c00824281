/*
 * Holds the list of RecordSchema consume records parsed under the "recordlist" key. buildSchema
 * registers a factory under "queryconsumerecordresp" and binds that key to the records field.
 */
package cn.cmgame.ol.billing.data;

import cn.cmgame.ol.billing.model2.RecordSchema;
import cn.cmgame.ol.sdk.property.ListProperty;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.response.Response;

import java.util.List;

public class QueryConsumeRecordResponse extends Response {

    /**
     * Null until parsed or set. getRecords and setRecords read and replace this list directly.
     */
    private List<RecordSchema> records;

    public static ClassDescriptor buildSchema() {
        ClassDescriptor descriptor = new ClassDescriptor(QueryConsumeRecordResponse.class, "queryconsumerecordresp") {
            @Override
            public ClassRegistry createInstance() {
                return new QueryConsumeRecordResponse();
            }
        };
        descriptor.getFields().put("recordlist", new ListProperty(RecordSchema.class) {

            @Override
            public void setValue(ClassRegistry instance, List<?> value) {
                ((QueryConsumeRecordResponse)instance).records = (List<RecordSchema>) value;
            }

            @Override
            public List<? extends ClassRegistry> getValue(ClassRegistry instance) {
                return null;
            }
        });
        return descriptor;
    }

    public void setRecords(List<RecordSchema> records) {
        this.records = records;
    }

    public List<RecordSchema> getRecords() {
        return records;
    }
}
