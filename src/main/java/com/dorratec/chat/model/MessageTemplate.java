/*
 * Public class with no fields or methods.
 */
package com.dorratec.chat.model;

public class MessageTemplate {
}
