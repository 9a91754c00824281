/*
 * Holds the answer to an SDK update check: an integer update flag, a file name and a download URL.
 * The fields have getters only, so the buildSchema accessors bound to "updateflag", "updateurl"
 * and "filename" are the only code here that writes them.
 */
package cn.cmgame.ol.billing.data;

import cn.cmgame.ol.sdk.property.IntProperty;
import cn.cmgame.ol.sdk.property.StringProperty;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.response.Response;

public class SdkUpdateResponse extends Response {
    /**
     * The explicit 0 equals the int default. Callers see it whenever the schema never sets the
     * flag.
     */
    private int updateFlag = 0;
    private String fileName;
    private String updateUrl;

    public int getUpdateFlag() {
        return updateFlag;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public static ClassDescriptor buildSchema() {
        ClassDescriptor descriptor = new ClassDescriptor(SdkUpdateResponse.class, "sdkupdateresponse") {
            @Override
            public ClassRegistry createInstance() {
                return new SdkUpdateResponse();
            }
        };
        // With no public setters, these accessors write the private fields directly from inside
        // the class.
        descriptor.getFields().put("updateflag", new IntProperty() {
            @Override
            public void setValue(ClassRegistry instance, int value) {
                ((SdkUpdateResponse) instance).updateFlag = value;
            }

            @Override
            public int getValue(ClassRegistry instance) {
                return ((SdkUpdateResponse) instance).updateFlag;
            }
        });
        descriptor.getFields().put("updateurl", new StringProperty() {
            @Override
            public void setValue(ClassRegistry instance, String value) {
                ((SdkUpdateResponse) instance).updateUrl = value;
            }

            @Override
            public String getValue(ClassRegistry instance) {
                return ((SdkUpdateResponse) instance).updateUrl;
            }
        });
        descriptor.getFields().put("filename", new StringProperty() {
            @Override
            public void setValue(ClassRegistry instance, String value) {
                ((SdkUpdateResponse) instance).fileName = value;
            }

            @Override
            public String getValue(ClassRegistry instance) {
                return ((SdkUpdateResponse) instance).fileName;
            }
        });
        return descriptor;
    }
}
