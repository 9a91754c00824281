/*
 * Carries the outcome of buying a game item (a status, a balance and a point value) and sends the
 * GET request that yields it. buildSchema binds three integer keys through the public setters and
 * getters, so parsed data and manual setter calls land in the same fields. buyGameTool packs the
 * purchase values into request parameters and passes the parsed response, or the failure message,
 * to a BuyGameToolCallback.
 */
package cn.cmgame.ol.billing.data;

import cn.cmgame.ol.billing.model.ApiRequest;
import cn.cmgame.ol.billing.model.RequestParams;
import cn.cmgame.ol.sdk.property.IntProperty;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.callback.Callback;
import cn.cmgame.ol.sdk.response.Response;

public class BuyGameToolResponse extends Response {
    private int balance;
    private int point;
    private int status;

    public static ClassDescriptor buildSchema() {
        ClassDescriptor descriptor = new ClassDescriptor(BuyGameToolResponse.class, "buygametoolresp") {
            @Override
            public ClassRegistry createInstance() {
                return new BuyGameToolResponse();
            }
        };
        // The "hret" key maps to status through the overridden setStatus and getStatus. Parsing
        // and any caller of those Response methods therefore share this one field.
        descriptor.getFields().put("hret", new IntProperty() {
            @Override
            public void setValue(ClassRegistry instance, int value) {
                ((BuyGameToolResponse) instance).setStatus(value);
            }

            @Override
            public int getValue(ClassRegistry instance) {
                return ((BuyGameToolResponse) instance).getStatus();
            }
        });
        descriptor.getFields().put("balance", new IntProperty() {
            @Override
            public void setValue(ClassRegistry instance, int value) {
                ((BuyGameToolResponse) instance).setBalance(value);
            }

            @Override
            public int getValue(ClassRegistry instance) {
                return ((BuyGameToolResponse) instance).getBalance();
            }
        });
        descriptor.getFields().put("point", new IntProperty() {
            @Override
            public void setValue(ClassRegistry instance, int value) {
                ((BuyGameToolResponse) instance).setPoint(value);
            }

            @Override
            public int getValue(ClassRegistry instance) {
                return ((BuyGameToolResponse) instance).getPoint();
            }
        });
        return descriptor;
    }

    public static void buyGameTool(String cpId, String contentId, String channelId, String vID, String k, String cCode,
                                   String price, String uid, String pkg, final BuyGameToolCallback callback) {

        // Parameter keys differ from the argument names. For example, contentId is sent as "cID",
        // price as "p" and uid as "UID".
        RequestParams params = new RequestParams();
        params.put("cpID", cpId);
        params.put("cID", contentId);
        params.put("chID", channelId);
        params.put("vID", "2_0_0");
        params.put("k", k);
        params.put("cCode", cCode);
        params.put("p", price);
        params.put("UID", uid);
        params.put("PKG", pkg);

        final ApiRequest apiRequest = new ApiRequest(params) {

            @Override
            public String getPath() {
                return "";
            }

            @Override
            public String getUrl() {
                return "http://tools-api.example/sag/BuyGameTool";
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    BuyGameToolResponse response = (BuyGameToolResponse) result;
                    callback.onBuyGameTool(response);
                }
            }

            @Override
            public void onFailure(String retMsg) {
                // A null callback drops the failure silently. Unlike the balance query, this
                // request does not fall back to the inherited handler.
                if (callback != null) {
                    callback.onFailure(retMsg);
                }
            }
        };

        apiRequest.execute();
    }

    /**
     * Overrides the Response status accessors so the status lives in this class's own field.
     * Dynamic dispatch makes code calling getStatus through a Response reference read the value
     * set from "hret".
     */
    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getBalance() {
        return balance;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getPoint(){
        return point;
    }

    /**
     * Callers implement onBuyGameTool for success. Failures arrive through the inherited
     * onFailure.
     */
    public static abstract class BuyGameToolCallback extends Callback {
        public abstract void onBuyGameTool(BuyGameToolResponse response);
    }

}
