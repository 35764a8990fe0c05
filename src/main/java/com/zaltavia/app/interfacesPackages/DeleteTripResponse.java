package com.zaltavia.app.interfacesPackages;

/**
This interface is used to update the UI screen once the delete operation has been completed
 */
public interface DeleteTripResponse {
    /**
    This response will give the response code and message associated with the operation
     @param position the list position of the deleted trip.
     @param status the server status of the operation.
     @param tripId the id of the deleted trip.
     */
    void getDeleteResponse(int position, String status, String tripId);
}
