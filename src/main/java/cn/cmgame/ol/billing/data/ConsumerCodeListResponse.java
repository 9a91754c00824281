/*
 * Holds a paged list of ConsumerCodeSchema items. buildSchema registers a factory under the tag
 * "consumercodelist" and binds that same key to the list field. The binding uses a ListProperty
 * that declares ConsumerCodeSchema as its element type.
 */
package cn.cmgame.ol.billing.data;

import cn.cmgame.ol.billing.model2.ConsumerCodeSchema;
import cn.cmgame.ol.sdk.property.ListProperty;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.response.PagedResponse;

import java.util.List;

public class ConsumerCodeListResponse extends PagedResponse {
    /**
     * Null until a list is parsed or set. The getter returns this same list, so callers share it.
     */
    List<ConsumerCodeSchema> consumerCodes;

    public List<ConsumerCodeSchema> getConsumerCodes() {
        return consumerCodes;
    }

    public void setConsumerCodes(List<ConsumerCodeSchema> consumerCodes) {
        this.consumerCodes = consumerCodes;
    }

    public static ClassDescriptor buildSchema() {
        ClassDescriptor descriptor = new ClassDescriptor(ConsumerCodeListResponse.class, "consumercodelist") {
            @Override
            public ClassRegistry createInstance() {
                return new ConsumerCodeListResponse();
            }
        };
        descriptor.getFields().put("consumercodelist", new ListProperty(ConsumerCodeSchema.class) {
            @Override
            public void setValue(ClassRegistry instance, List<?> values) {
                ((ConsumerCodeListResponse) instance).consumerCodes = (List<ConsumerCodeSchema>) values;
            }

            @Override
            public List<? extends ClassRegistry> getValue(ClassRegistry instance) {
                return ((ConsumerCodeListResponse) instance).consumerCodes;
            }
        });
        return descriptor;
    }
}
