package com.zaltavia.app.interfacesPackages;

/**
This interface is used to update the UI screen once the delete operation has been completed
 */
public interface DeleteExpenseResponse {
    /**
    This response will give the response code and message associated with the operation
     @param code to display the message of each view type.
     @param message to display the additional message on the screen.
     */
    void getDeleteResponse(int code, String message);
}
