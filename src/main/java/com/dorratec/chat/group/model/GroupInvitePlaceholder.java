/*
 * Declares an empty model class with no fields or behavior.
 */
package com.dorratec.chat.group.model;

public class GroupInvitePlaceholder {

}
