package com.zaltavia.app.interfacesPackages;

/**
This interface is used to update the UI screen once the delete operation has been completed
 */
public interface DeleteExpenseResponse {
    /**
    This response will give the response code and message associated with the operation
     @param position the list position of the deleted expense.
     @param status the server status of the operation.
     */
    void getDeleteResponse(int position, String status);
}
