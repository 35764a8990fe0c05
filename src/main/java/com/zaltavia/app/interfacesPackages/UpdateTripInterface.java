package com.zaltavia.app.interfacesPackages;

/**
This interface is used to update the UI screen once the update operation has been performed
 */

public interface UpdateTripInterface {
    /**
    This response will give the message associated with the operation
     @param serverMessage to display the additional message on the screen.
     */
    void updateTripServer(String serverMessage);
}
