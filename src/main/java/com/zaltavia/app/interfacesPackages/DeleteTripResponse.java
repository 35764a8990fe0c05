package com.zaltavia.app.interfacesPackages;

/**
This interface is used to update the UI screen once the delete operation has been completed
 */
public interface DeleteTripResponse {
    /**
    This response will give the response code and message associated with the operation
     @param serverResponse the response code of the operation.
     @param message the message to show to the user.
     @param activities the activities value associated with the response.
     */
    void getDeleteResponse(int serverResponse, String message, String activities);
}
