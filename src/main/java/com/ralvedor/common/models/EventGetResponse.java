/*
 * Holds a list of events and a next value alongside any inherited server exception.
 */
package com.ralvedor.common.models;

import java.util.List;

public class EventGetResponse extends BaseApiModel{
    public List<EventData> data;
    public long next;
}
