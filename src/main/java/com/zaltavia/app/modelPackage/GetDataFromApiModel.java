/*
 * Bundles one API response: a status string, an error string, a list of trips and a list of
 * friends.
 */
package com.zaltavia.app.modelPackage;

import java.util.ArrayList;
import java.util.List;

public class GetDataFromApiModel {
    public String status;
    /**
     * Both lists start empty, so the getters return a non-null list unless a setter was given
     * null. The getters hand out the live list, and the setters keep the caller's reference
     * without copying.
     */
    List<TripDetailModel> allData=new ArrayList<>();
    List<FriendDataModel> friendList=new ArrayList<>();
    public String errorData;

    public String getErrorData() {
        return errorData;
    }

    public void setErrorData(String errorData) {
        this.errorData = errorData;
    }

    public List<FriendDataModel> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<FriendDataModel> friendList) {
        this.friendList = friendList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<TripDetailModel> getAllData() {
        return allData;
    }

    public void setAllData(List<TripDetailModel> allData) {
        this.allData = allData;
    }
}
