package com.dorratec.moment;

/**
 * Marker event posted after a delete request; it carries no moment id.
 */
public class MomentsChangedEvent
{
}
