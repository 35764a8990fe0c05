package com.zaltavia.app.interfacesPackages;

/*
interface to pass back the selected way of selecting expenses
 */
public interface SelectExpenseByInterface {
    /**
    This response will give the message associated with the selection
     @param expenseBy "friend" or "user".
     */
    void selectExpenseByResponse(String expenseBy);
}
