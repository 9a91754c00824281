/*
 * Wraps the UserInfo object parsed from a login response. buildSchema registers a factory under
 * "loginresponse" and binds the "userinfo" key through an ObjectProperty typed to UserInfo. Its
 * setter casts the parsed object and stores it directly.
 */
package cn.cmgame.ol.billing.data;

import cn.cmgame.ol.billing.model2.UserInfo;
import cn.cmgame.ol.sdk.property.ObjectProperty;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.response.Response;

public class LoginResponse extends Response {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static ClassDescriptor buildSchema() {

        ClassDescriptor descriptor = new ClassDescriptor(LoginResponse.class, "loginresponse") {
            @Override
            public ClassRegistry createInstance() {
                return new LoginResponse();
            }
        };
        // setValue throws ClassCastException if handed anything other than a UserInfo. A null
        // value is stored as is, and getUserInfo then returns null.
        descriptor.getFields().put("userinfo", new ObjectProperty(UserInfo.class) {
            @Override
            public void setValue(ClassRegistry instance, ClassRegistry value) {
                ((LoginResponse) instance).userInfo = (UserInfo) value;
            }

            @Override
            public ClassRegistry getValue(ClassRegistry instance) {
                return ((LoginResponse) instance).userInfo;
            }
        });
        return descriptor;
    }
}
