/*
 * Holds a single charge code string parsed from a response. buildSchema registers a factory and
 * binds the "chargingcode" key to the public getter and setter.
 */
package cn.cmgame.ol.billing.data;

import cn.cmgame.ol.sdk.property.StringProperty;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.response.Response;

public class ChargeCodeResponse extends Response {

    private String chargeCode;

    public static ClassDescriptor buildSchema() {
        ClassDescriptor descriptor = new ClassDescriptor(ChargeCodeResponse.class, "chargecoderesponse") {
            @Override
            public ClassRegistry createInstance() {
                return new ChargeCodeResponse();
            }
        };
        // Both accessors go through setChargeCode and getChargeCode, so any change to those
        // methods also changes how parsed values are stored and read.
        descriptor.getFields().put("chargingcode", new StringProperty() {
            @Override
            public void setValue(ClassRegistry instance, String value) {
                ((ChargeCodeResponse) instance).setChargeCode(value);
            }

            @Override
            public String getValue(ClassRegistry instance) {
                return ((ChargeCodeResponse) instance).getChargeCode();
            }
        });
        return descriptor;
    }

    public String getChargeCode() {
        return chargeCode;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }


}
