package com.zaltavia.app.interfacesPackages;

/**
This interface is used to update the UI screen once the update operation has been completed
 */

public interface UpdateExpenseResponse {
    /**
    This response will give the message associated with the operation
     @param status the server status, "0" for any failure.
     */
    void updateExpenseResponse(String status);
}
