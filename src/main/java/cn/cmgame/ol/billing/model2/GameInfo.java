package cn.cmgame.ol.billing.model2;

import cn.cmgame.ol.sdk.accessor.AvatarAdapter;
import cn.cmgame.ol.sdk.accessor.DynamicInfo;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.response.Response;

import java.util.List;

public class GameInfo extends Response {
    public static final String TAG = "gameinfo";
    List<ConsumerCodeSchema> consumerCodes;

    public List<ConsumerCodeSchema> getConsumerCodes() {
        return consumerCodes;
    }

    /** Maps the element names of a game info response to this class's fields. */
    public static ClassDescriptor buildSchema() {
        ClassDescriptor instance = new ClassDescriptor(GameInfo.class, TAG) {
            @Override
            public ClassRegistry newInstance() {
                return (ClassRegistry) (new GameInfo());
            }
        };

        instance.getFieldMap().put("consumercodelist", new AvatarAdapter(ConsumerCodeSchema.class) {

            @Override
            public void setList(ClassRegistry obj, List<?> callback) {
                ((GameInfo) obj).consumerCodes = (List<ConsumerCodeSchema>) callback;
            }

            @Override
            public List<? extends ClassRegistry> getList(ClassRegistry obj) {
                return ((GameInfo) obj).consumerCodes;
            }

        });

        instance.getFieldMap().put("gamename", new DynamicInfo() {

            @Override
            public void setValue(ClassRegistry obj, String callback) {
                ((GameInfo) obj).gameName = callback;
            }

            @Override
            public String getValue(ClassRegistry obj) {
                return ((GameInfo) obj).gameName;
            }

        });

        instance.getFieldMap().put("cpname", new DynamicInfo() {

            @Override
            public void setValue(ClassRegistry obj, String callback) {
                ((GameInfo) obj).cpName = callback;
            }

            @Override
            public String getValue(ClassRegistry obj) {
                return ((GameInfo) obj).cpName;
            }

        });
        instance.getFieldMap().put("gamecpname", new DynamicInfo() {

            @Override
            public void setValue(ClassRegistry obj, String callback) {
                ((GameInfo) obj).gameCpName = callback;
            }

            @Override
            public String getValue(ClassRegistry obj) {
                return ((GameInfo) obj).gameCpName;
            }
        });

        instance.getFieldMap().put("gametype", new DynamicInfo() {

            @Override
            public void setValue(ClassRegistry obj, String callback) {
                ((GameInfo) obj).gameType = callback;
            }

            @Override
            public String getValue(ClassRegistry obj) {
                return ((GameInfo) obj).gameType;
            }
        });

        instance.getFieldMap().put("customerservicetel", new DynamicInfo() {

            @Override
            public void setValue(ClassRegistry obj, String callback) {
                ((GameInfo) obj).customerServiceTel = callback;
            }

            @Override
            public String getValue(ClassRegistry obj) {
                return ((GameInfo) obj).customerServiceTel;
            }
        });
        return instance;
    }

    private String gameName;
    private String gameCpName;
    private String cpName;
    private String customerServiceTel;
    private String gameType;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getCustomerServiceTel() {
        return customerServiceTel;
    }

    public void setCustomerServiceTel(String customerServiceTel) {
        this.customerServiceTel = customerServiceTel;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getGameCpName() {
        return gameCpName;
    }

    public void setGameCpName(String gameCpName) {
        this.gameCpName = gameCpName;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }
}
