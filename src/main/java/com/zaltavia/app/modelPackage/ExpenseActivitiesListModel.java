/*
 * Holds one selectable list entry: an int image value, a name, an English name and a clicked flag,
 * exposed both as public fields and through getters and setters. Serializable lets a whole entry
 * go through Java serialization.
 */
package com.zaltavia.app.modelPackage;

import java.io.Serializable;

public class ExpenseActivitiesListModel implements Serializable {
    public int image;
    public String name;
    public String nameInEnglish;
    public boolean clicked;

    public String getNameInEnglish() {
        return nameInEnglish;
    }

    public void setNameInEnglish(String nameInEnglish) {
        this.nameInEnglish = nameInEnglish;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /**
     * Argument order is image, name, clicked, nameInEnglish, which differs from the field order,
     * so callers must match it.
     */
    public ExpenseActivitiesListModel(int image, String name,boolean clicked,String nameInEnglish) {
        setImage(image);
        setName(name);
        setClicked(clicked);
        setNameInEnglish(nameInEnglish);
    }

    /**
     * Leaves image at 0 and clicked false, the Java field defaults.
     */
    public ExpenseActivitiesListModel(String name,String nameInEnglish) {
        setName(name);
        setNameInEnglish(nameInEnglish);
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
