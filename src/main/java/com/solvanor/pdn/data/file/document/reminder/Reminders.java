/*
 * Gson wrapper holding the list parsed from a "reminders" JSON array.
 */
package com.solvanor.pdn.data.file.document.reminder;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Reminders {

    @SerializedName("reminders")
    public List<Reminder> list;

}
