package com.weltetia.jgame.opensdk;

import java.io.Serializable;

/**
 * Purchase request passed as an Intent extra to the buy screen, so it must stay Serializable.
 */
public class JdBuyInfo implements Serializable {
    /**
     * Keep this value fixed while the fields stay compatible; changing it makes the receiving side
     * reject instances serialized with the old value.
     */
    private static final long serialVersionUID = 898060737046498501L;
    
    private long gameId;       //游戏的id
    private String gameName;   //游戏的名字
    private String gameServerNum; //游戏的服务器号
    private String playerAccount; //游戏账号
    /**
     * Kept as an int, so fractional amounts cannot be carried.
     */
    private int buyAmount;        //购买金额
    private String orderKey;      //订单标识
    private String extend;        //额外的数据
    /**
     * Carried only as a flag in this class; nothing here reads it.
     */
    private boolean needCheckChange;
    /**
     * Together with buyAmount, this tells the receiver whether the amount given is fixed.
     */
    private boolean canChangeAmount; //是否能改变所需支付的金额

    /**
     * @return the gameId
     */
    public long getGameId() {
        return gameId;
    }

    /**
     * @param gameId the gameId to set
     */
    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    /**
     * @return the gameName
     */
    public String getGameName() {
        return gameName;
    }

    /**
     * @param gameName the gameName to set
     */
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * @return the gameServerNum
     */
    public String getGameServerNum() {
        return gameServerNum;
    }

    /**
     * @param gameServerNum the gameServerNum to set
     */
    public void setGameServerNum(String gameServerNum) {
        this.gameServerNum = gameServerNum;
    }

    /**
     * @return the playerAccount
     */
    public String getPlayerAccount() {
        return playerAccount;
    }

    /**
     * @param playerAccount the playerAccount to set
     */
    public void setPlayerAccount(String playerAccount) {
        this.playerAccount = playerAccount;
    }

    /**
     * @return the buyAmount
     */
    public int getBuyAmount() {
        return buyAmount;
    }

    /**
     * @param buyAmount the buyAmount to set
     */
    public void setBuyAmount(int buyAmount) {
        this.buyAmount = buyAmount;
    }

    /**
     * @return the orderKey
     */
    public String getOrderKey() {
        return orderKey;
    }

    /**
     * @param orderKey the orderKey to set
     */
    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    /**
     * @return the extend
     */
    public String getExtend() {
        return extend;
    }

    /**
     * @param extend the extend to set
     */
    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * @return the needCheckChange
     */
    public boolean isNeedCheckChange() {
        return needCheckChange;
    }

    /**
     * @param needCheckChange the needCheckChange to set
     */
    public void setNeedCheckChange(boolean needCheckChange) {
        this.needCheckChange = needCheckChange;
    }

    /**
     * @return the canChangeAmount
     */
    public boolean isCanChangeAmount() {
        return canChangeAmount;
    }

    /**
     * @param canChangeAmount the canChangeAmount to set
     */
    public void setCanChangeAmount(boolean canChangeAmount) {
        this.canChangeAmount = canChangeAmount;
    }

}
