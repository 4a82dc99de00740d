/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: the card that the app
 * server puts into a chat when one user adds a schedule or to-do to another's list.
 */
package cn.wildfirechat.message;

import com.google.gson.JsonObject;

public class ScheduleReceiveMessageContent extends ScheduleShareMessageContent {

    ScheduleReceiveMessageContent(JsonObject json) {
        super(json);
    }

    /** the added schedule, as the JSON of the schedule screens' ScheduleInfo */
    public String getSchedule() {
        return json().get("schedule").getAsString();
    }
}
