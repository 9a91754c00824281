/*
 * Holds the account balance returned by the billing service and sends the query that produces it.
 * buildSchema registers a factory and one string field, so parsed data can fill a new instance.
 * queryBalance posts the uid and ub values and hands the parsed result to a BalanceCallback. The
 * balance is kept as text, and getBalanceInt converts it each time it is called.
 */
package cn.cmgame.ol.billing.data;

import cn.cmgame.ol.billing.model.ApiRequest;
import cn.cmgame.ol.billing.model.RequestParams;
import cn.cmgame.ol.sdk.property.StringProperty;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.callback.Callback;
import cn.cmgame.ol.sdk.response.Response;

/**
 * 账户余额查询结果
 */
public class BalanceResponse extends Response {
    /**
     * Raw balance text as received. It stays null until the schema setter or setBalance fills it.
     */
    private String balance;

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Parses the stored text on every call. Null or non-numeric text such as "12.5" makes
     * Integer.valueOf throw NumberFormatException, which is swallowed, so the result is 0. Text
     * "120" yields 120.
     */
    public int getBalanceInt() {
        int value = 0;
        try {
            value = Integer.valueOf(balance);
        } catch (NumberFormatException e) {
        }
        return value;
    }

    public static ClassDescriptor buildSchema() {
        ClassDescriptor descriptor = new ClassDescriptor(BalanceResponse.class, "balanceresponse") {
            @Override
            public ClassRegistry createInstance() {
                return new BalanceResponse();
            }
        };
        // The "thirdpart" key writes the balance field directly rather than through setBalance.
        // Both routes store the same field.
        descriptor.getFields().put("thirdpart", new StringProperty() {
            @Override
            public void setValue(ClassRegistry instance, String value) {
                ((BalanceResponse) instance).balance = value;
            }

            @Override
            public String getValue(ClassRegistry instance) {
                return ((BalanceResponse) instance).balance;
            }
        });
        return descriptor;
    }

    /**
     * onSuccess casts the result to BalanceResponse, so the request must produce that type or the
     * cast throws ClassCastException.
     */
    public static void queryBalance(String userId, String userBill, final BalanceCallback callback) {
        RequestParams parmas = new RequestParams();
        parmas.put("uid", userId);
        parmas.put("ub", userBill);
        final ApiRequest apiRequest = new ApiRequest(parmas) {

            @Override
            public String getPath() {
                return "";
            }

            @Override
            public String getUrl() {
                return "http://billing-api.example/egsb/thirdPay/queryBalance";
            }

            @Override
            public String getMethod() {
                return "POST";
            }

            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    BalanceResponse response = (BalanceResponse) result;
                    callback.onBalance(response);
                }
            }

            @Override
            public void onFailure(String retMsg) {
                // When there is no callback, the failure goes to the inherited ApiRequest handling
                // instead of being dropped.
                if (callback != null) {
                    callback.onFailure(retMsg);
                } else {
                    super.onFailure(retMsg);
                }
            }
        };

        apiRequest.execute();

    }

    public static abstract class BalanceCallback extends Callback {
        public abstract void onBalance(BalanceResponse paymentResult);
    }
}
