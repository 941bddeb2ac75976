/*
 * Empty final class used as the event type of BaseActivity's EventBus subscriber.
 */
package com.dorratec.main.page;

public final class PageConstants {
}
