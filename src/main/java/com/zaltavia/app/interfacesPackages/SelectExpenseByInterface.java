package com.zaltavia.app.interfacesPackages;

/*
interface to pass back the selected way of selecting expenses
 */
public interface SelectExpenseByInterface {
    /**
    This response will give the message associated with the selection
     @param serverMessage to display the additional message on the screen.
     */
    void selectExpenseByResponse(String serverMessage);
}
