/*
 * Holds two values parsed from data tagged "request": an integer result code and a consume code
 * string. buildSchema supplies a factory for new instances and binds each key to the public
 * setters and getters. Parsed values and manual setter calls therefore share the same fields.
 */
package cn.cmgame.ol.billing.data;

import cn.cmgame.ol.sdk.property.IntProperty;
import cn.cmgame.ol.sdk.property.StringProperty;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.response.Response;

public class ConsumeCodeRequest extends Response {

    private String consumeCode;
    /**
     * Kept apart from the Response status. This class does not override setStatus, and the "hret"
     * binding writes only this field.
     */
    private int resultCode;

    public String getConsumeCode() {
        return consumeCode;
    }

    public void setConsumeCode(String consumeCode) {
        this.consumeCode = consumeCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public static ClassDescriptor buildSchema() {
        // Registered under the tag "request", unlike the sibling classes, whose tags name a
        // response.
        ClassDescriptor descriptor = new ClassDescriptor(ConsumeCodeRequest.class, "request") {
            @Override
            public ClassRegistry createInstance() {
                return new ConsumeCodeRequest();
            }
        };
        descriptor.getFields().put("hret", new IntProperty() {
            @Override
            public void setValue(ClassRegistry instance, int value) {
                ((ConsumeCodeRequest) instance).setResultCode(value);
            }

            @Override
            public int getValue(ClassRegistry instance) {
                return ((ConsumeCodeRequest) instance).getResultCode();
            }
        });
        descriptor.getFields().put("consumecode", new StringProperty() {
            @Override
            public void setValue(ClassRegistry instance, String value) {
                ((ConsumeCodeRequest) instance).setConsumeCode(value);
            }

            @Override
            public String getValue(ClassRegistry instance) {
                return ((ConsumeCodeRequest) instance).getConsumeCode();
            }
        });
        return descriptor;
    }
}
