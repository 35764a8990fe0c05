/*
 * Records one friend's link to an expense within a trip as nine plain fields with matching getters
 * and setters and no logic between them. Serializable, so it can travel inside a serialized
 * TripDetailModel list.
 */
package com.zaltavia.app.modelPackage;

import java.io.Serializable;

/**
 * With no declared constructor, a new instance has every String null and createdDate 0 until
 * setters or direct field writes fill it.
 */
public class ExpenseByFriendModel implements Serializable {
    /**
     * The getter and setter use this same exepnseId spelling, and any code or mapping that matches
     * fields by name relies on it.
     */
    public String exepnseId;
    public String friendName;
    public String friendId;
    public String uniqueId;
    public String tripId;
    public String username;
    public String expenseByFriendId;
    public String expenseBy;
    /**
     * A plain long with no unit fixed here; an unset value reads as 0.
     */
    public long createdDate;

    public String getExpenseBy() {
        return expenseBy;
    }

    public void setExpenseBy(String expenseBy) {
        this.expenseBy = expenseBy;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getExpenseByFriendId() {
        return expenseByFriendId;
    }

    public void setExpenseByFriendId(String expenseByFriendId) {
        this.expenseByFriendId = expenseByFriendId;
    }

    public String getExepnseId() {
        return exepnseId;
    }

    public void setExepnseId(String exepnseId) {
        this.exepnseId = exepnseId;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }
}
