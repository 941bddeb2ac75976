/*
 * Empty EventBus event; its type alone signals a successful report.
 */
package com.dorratec.moment;

public class ReportSuccessEvent
{
}
