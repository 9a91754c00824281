/*
 * Holds the integer charging result of a payment and sends the request that buys a game activation
 * point. buildSchema binds "chargingresult" straight to the field. sendActivationPoint builds a
 * POST from the user values, the ids read from a PurchaseSchema, the purchase id, the unit value
 * and a fixed service pay type. It forwards the raw result or failure message to a plain Callback
 * without casting.
 */
package cn.cmgame.ol.billing.data;

import cn.cmgame.ol.billing.model.ApiRequest;
import cn.cmgame.ol.billing.model.RequestParams;
import cn.cmgame.ol.billing.model2.PurchaseSchema;
import cn.cmgame.ol.sdk.property.IntProperty;
import cn.cmgame.ol.sdk.callback.Callback;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.response.Response;
import cn.cmgame.ol.sdk.util.ParamKeys;

/**
 * 支付结果
 */
public class PayResponse extends Response {
    /**
     * Zero until a parsed value or setChargingResult fills it.
     */
    private int chargingResult;

    public void setChargingResult(int chargingResult) {
        this.chargingResult = chargingResult;
    }

    public int getChargingResult() {
        return chargingResult;
    }

    public static ClassDescriptor buildSchema() {
        ClassDescriptor descriptor = new ClassDescriptor(PayResponse.class, "payresponse") {
            @Override
            public ClassRegistry createInstance() {
                return new PayResponse();
            }
        };
        descriptor.getFields().put("chargingresult", new IntProperty() {
            @Override
            public void setValue(ClassRegistry instance, int value) {
                ((PayResponse) instance).chargingResult = value;
            }

            @Override
            public int getValue(ClassRegistry instance) {
                return ((PayResponse) instance).chargingResult;
            }
        });
        return descriptor;
    }

    /**
     * purchaseSchema must be non-null. Its getters are called while the parameters are built, so a
     * null throws NullPointerException before any request exists.
     */
    public static void sendActivationPoint(String uid, String ub, PurchaseSchema purchaseSchema,
                                           String purchaseID, String unitValue, Callback callback) {
        RequestParams parmas = new RequestParams();
        parmas.put("uid", uid);
        parmas.put("ub", ub);
        parmas.put("contentId", purchaseSchema.getContentId());
        parmas.put("channelId", purchaseSchema.getChannelId());
        // The cp id from the schema is sent under the key "spId".
        parmas.put("spId", purchaseSchema.getCpId());
        parmas.put("consumeCode", purchaseID);
        parmas.put(ParamKeys.UNIT_VALUE, unitValue);
        // The service pay type is the constant "4" for every activation point request.
        parmas.put(ParamKeys.SERVICE_PAY_TYPE, "4");

        final ApiRequest apiRequest = new ApiRequest(parmas) {

            @Override
            public String getPath() {
                return "";
            }

            @Override
            public String getUrl() {
                return "http://billing-api.example/egsb/thirdPay/buyGameActivationPoint";
            }

            @Override
            public String getMethod() {
                return "POST";
            }

            // Passes the result on untyped, so the callback has to cast it itself.
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String retMsg) {
                // A null callback drops the failure.
                if (callback != null) {
                    callback.onFailure(retMsg);
                }
            }
        };
        apiRequest.execute();
    }
}
