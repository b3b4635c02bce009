package com.sytevio.wq.modules.work.pi.behavioralrecord.data;

import com.sytevio.wq.data.BaseData;

public class BehavioralEventData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String event;
    private String eventId;
    private String ticketNumber;
    private String scoreNumber;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }
    public String getScoreNumber() {
        return scoreNumber;
    }

    public void setScoreNumber(String scoreNumber) {
        this.scoreNumber = scoreNumber;
    }
}
