/*
 * Gson model of one category, an id and a display name, whose equality rests on the id alone,
 * compared without regard to case.
 */
package com.solvanor.pdn.data.sender;

import com.google.gson.annotations.SerializedName;
import com.solvanor.pdn.utils.StringUtils;

public class Category {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @Override public int hashCode() {
        return StringUtils.hashCodeIgnoreCase(id);
    }

    @Override public boolean equals(Object obj) {
        boolean isEqual = false;

        if (this == obj) {
            isEqual = true;

        } else if (obj == null || getClass() != obj.getClass()) {
            isEqual = false;

        } else {
            Category category = (Category)obj;
            // The ids are compared ignoring case, so "ab" and "AB" make two Category objects equal
            // even when their names differ.
            isEqual = id.equalsIgnoreCase(category.id);
        }

        return isEqual;
    }
}
