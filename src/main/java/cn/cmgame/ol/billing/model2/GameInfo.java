/*
 * Holds game details from a game info response and declares how they are filled. buildSchema
 * returns a ClassDescriptor tagged with TAG whose createInstance makes an empty GameInfo. It maps
 * six keys onto fields: one list of ConsumerCodeSchema entries and five strings. Each property
 * writes and reads the private field directly, not through the public setters and getters.
 */
package cn.cmgame.ol.billing.model2;

import cn.cmgame.ol.sdk.property.ListProperty;
import cn.cmgame.ol.sdk.property.StringProperty;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.response.Response;

import java.util.List;

public class GameInfo extends Response {
    public static final String TAG = "gameinfo";
    /**
     * Filled only by the consumercodelist property and null until then. getConsumerCodes returns
     * this same list, not a copy.
     */
    List<ConsumerCodeSchema> consumerCodes;

    public List<ConsumerCodeSchema> getConsumerCodes() {
        return consumerCodes;
    }

    /** Maps the element names of a game info response to this class's fields. */
    public static ClassDescriptor buildSchema() {
        // Each createInstance call returns a new, empty GameInfo.
        ClassDescriptor instance = new ClassDescriptor(GameInfo.class, TAG) {
            @Override
            public ClassRegistry createInstance() {
                return (ClassRegistry) (new GameInfo());
            }
        };

        // ListProperty is given ConsumerCodeSchema as its element class. setValue stores the
        // incoming List<?> through an unchecked cast, so element types are not checked when the
        // list is stored.
        instance.getFields().put("consumercodelist", new ListProperty(ConsumerCodeSchema.class) {

            @Override
            public void setValue(ClassRegistry obj, List<?> callback) {
                ((GameInfo) obj).consumerCodes = (List<ConsumerCodeSchema>) callback;
            }

            @Override
            public List<? extends ClassRegistry> getValue(ClassRegistry obj) {
                return ((GameInfo) obj).consumerCodes;
            }

        });

        // The keys are lowercase names that differ from the field names, so renaming a field does
        // not change what data it matches.
        instance.getFields().put("gamename", new StringProperty() {

            @Override
            public void setValue(ClassRegistry obj, String callback) {
                ((GameInfo) obj).gameName = callback;
            }

            @Override
            public String getValue(ClassRegistry obj) {
                return ((GameInfo) obj).gameName;
            }

        });

        // cpname and gamecpname are separate keys; they fill cpName and gameCpName respectively.
        instance.getFields().put("cpname", new StringProperty() {

            @Override
            public void setValue(ClassRegistry obj, String callback) {
                ((GameInfo) obj).cpName = callback;
            }

            @Override
            public String getValue(ClassRegistry obj) {
                return ((GameInfo) obj).cpName;
            }

        });
        instance.getFields().put("gamecpname", new StringProperty() {

            @Override
            public void setValue(ClassRegistry obj, String callback) {
                ((GameInfo) obj).gameCpName = callback;
            }

            @Override
            public String getValue(ClassRegistry obj) {
                return ((GameInfo) obj).gameCpName;
            }
        });

        instance.getFields().put("gametype", new StringProperty() {

            @Override
            public void setValue(ClassRegistry obj, String callback) {
                ((GameInfo) obj).gameType = callback;
            }

            @Override
            public String getValue(ClassRegistry obj) {
                return ((GameInfo) obj).gameType;
            }
        });

        // customerservicetel fills customerServiceTel, which getCustomerServiceTel returns.
        instance.getFields().put("customerservicetel", new StringProperty() {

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

    /**
     * These are declared after buildSchema but used by its properties. Anonymous inner classes may
     * read and write the enclosing class's private fields.
     */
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
