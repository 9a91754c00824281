/*
 * Holds a recharge URL string and fetches it from the billing service. buildSchema binds
 * "rechargeurl" directly to the field. fetchRechargeUrl posts the user values, the cp, content and
 * channel ids from a PurchaseSchema, and the purchase id. It then forwards the raw result or
 * failure message to a plain Callback.
 */
package cn.cmgame.ol.billing.data;

import cn.cmgame.ol.billing.model.ApiRequest;
import cn.cmgame.ol.billing.model.RequestParams;
import cn.cmgame.ol.billing.model2.PurchaseSchema;
import cn.cmgame.ol.sdk.property.StringProperty;
import cn.cmgame.ol.sdk.callback.Callback;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.response.Response;

public class RechargeUrlResponse extends Response {
    private String rechargeUrl;

    public void setRechargeUrl(String rechargeUrl) {
        this.rechargeUrl = rechargeUrl;
    }

    public String getRechargeUrl() {
        return rechargeUrl;
    }

    public static ClassDescriptor buildSchema() {
        ClassDescriptor descriptor = new ClassDescriptor(RechargeUrlResponse.class, "rechargeurlresponse") {
            @Override
            public ClassRegistry createInstance() {
                return new RechargeUrlResponse();
            }
        };
        descriptor.getFields().put("rechargeurl", new StringProperty() {
            @Override
            public void setValue(ClassRegistry instance, String value) {
                ((RechargeUrlResponse) instance).rechargeUrl = value;
            }

            @Override
            public String getValue(ClassRegistry instance) {
                return ((RechargeUrlResponse) instance).rechargeUrl;
            }
        });
        return descriptor;
    }

    /**
     * purchaseSchema is dereferenced before the request exists, so a null argument throws
     * NullPointerException and nothing is sent. Unlike sendActivationPoint, this request sends the
     * cp id under "cpId".
     */
    public static void fetchRechargeUrl(String uid, String ub, PurchaseSchema purchaseSchema, String purchaseID, Callback callback) {
        RequestParams parmas = new RequestParams();
        parmas.put("uid", uid);
        parmas.put("ub", ub);
        parmas.put("cpId", purchaseSchema.getCpId());
        parmas.put("contentId", purchaseSchema.getContentId());
        parmas.put("channelId", purchaseSchema.getChannelId());
        // purchaseID is sent under the key "consumeCode".
        parmas.put("consumeCode", purchaseID);

        final ApiRequest apiRequest = new ApiRequest(parmas) {

            @Override
            public String getPath() {
                return "";
            }

            @Override
            public String getUrl() {
                return "http://billing-api.example/egsb/thirdPay/getRechargeUrl";
            }

            @Override
            public String getMethod() {
                return "POST";
            }

            @Override
            public void onSuccess(Object result) {
                // The result is not cast here, so the callback receives it as an Object.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String retMsg) {
                // With a null callback, failures are discarded.
                if (callback != null) {
                    callback.onFailure(retMsg);
                }
            }
        };
        apiRequest.execute();
    }
}
