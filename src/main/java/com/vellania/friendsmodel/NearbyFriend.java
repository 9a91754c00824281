/*
 * One nearby user shown in the shake list. Its fields are public and start empty, and sex 0 means
 * no sex icon is shown.
 */
package com.vellania.friendsmodel;

class NearbyFriend {
	final FriendsShake shake;
    public String partnerId;
    public String name;
    public int sex;
    public String signature;
    public String location;
    
    NearbyFriend(FriendsShake shake) {
	
        this.shake = shake;
        partnerId = null;
        name = null;
        sex = 0;
        signature = null;
        location = null;
    }
}
