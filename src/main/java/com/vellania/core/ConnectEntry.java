/*
 * Mutable record of one user's display fields, kept together with the VellaniaConnectList it
 * belongs to.
 */
package com.vellania.core;

class ConnectEntry
{
    String userName;

    String userAccount;

    String userIconUrl;

    String userSign;
    
    int userLevel;

    int userType;

    final VellaniaConnectList connectList;

    ConnectEntry(VellaniaConnectList connectList)
    {
        this.connectList = connectList;
    }
}
