/*
 * Event that carries a post draft, which MomentsPage forwards to the list view.
 */
package com.dorratec.moment;

public class ProcessEvent {
    public MomentDraft process = null;
    public ProcessEvent(MomentDraft process) {
        this.process = process;
    }
}
