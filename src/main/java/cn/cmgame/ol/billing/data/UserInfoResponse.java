/*
 * Wraps a UserInfo object parsed from a user info response. buildSchema registers a factory under
 * "userinforesponse" and binds "userinfo" through an ObjectProperty typed to UserInfo. The binding
 * matches LoginResponse's, and only the tag and the owning class differ.
 */
package cn.cmgame.ol.billing.data;

import cn.cmgame.ol.billing.model2.UserInfo;
import cn.cmgame.ol.sdk.property.ObjectProperty;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.response.Response;

/**
 * 用户信息响应
 */
public class UserInfoResponse extends Response {
    private UserInfo userInfo;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static ClassDescriptor buildSchema() {
        ClassDescriptor descriptor = new ClassDescriptor(UserInfoResponse.class, "userinforesponse") {
            @Override
            public ClassRegistry createInstance() {
                return new UserInfoResponse();
            }
        };

        // setValue casts to UserInfo, throwing ClassCastException on any other type, and stores
        // the object without copying. getValue and getUserInfo return that same object.
        descriptor.getFields().put("userinfo", new ObjectProperty(UserInfo.class) {
            @Override
            public void setValue(ClassRegistry instance, ClassRegistry value) {
                ((UserInfoResponse)instance).userInfo = (UserInfo)value;
            }

            @Override
            public ClassRegistry getValue(ClassRegistry instance) {
                return ((UserInfoResponse)instance).userInfo;
            }
        });

        return descriptor;
    }

}
