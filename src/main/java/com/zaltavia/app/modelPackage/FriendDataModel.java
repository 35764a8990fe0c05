/*
 * Holds one friend's fields; all of them are public, so the getters and setters only mirror direct
 * field access.
 */
package com.zaltavia.app.modelPackage;

/**
 * One stored friend; createdTime is in milliseconds.
 */
public class FriendDataModel {
    /**
     * A string id, settable like every other field, so nothing here keeps it unique.
     */
    public String uniqueID;
    public String friendName;
    public String userName;
    public String address;
    /**
     * A long, with 0 as the default when it is never set.
     */
    public long createdTime;

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
