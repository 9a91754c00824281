package com.vellania.account;

/**
 * The signed-in account as AccountInfoStorage keeps it in its single account_info row; one field
 * per column, plus the avatar id that saveAccount removes from the avatar list.
 */
public class AccountInfo
{
	/**
	 * Plain public fields with no checks; an unset String is null and an unset int is 0.
	 */
	public String fdid;
	public String labelId;
	public int property;
	public String name;
	public int sex;
	public String sessionId;
	public String signature;
	public int ifBindAccount;
	public String countryCode;
	public String nAccount;
	public String password;
	public String passKey;
	public int accountType;
	public String quickLoginInfo;
	public String avatarId;
}
