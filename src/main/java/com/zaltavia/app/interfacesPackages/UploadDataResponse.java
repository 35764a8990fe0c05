package com.zaltavia.app.interfacesPackages;

/**
This interface is used to update the UI screen once the user's data has been sent to the server
 */

public interface UploadDataResponse {
    /**
    This response will give the status of the upload
     @param status the server status, "0" for any failure.
     */
    void uploadDataResponse(String status);
}
