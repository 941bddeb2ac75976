/*
 * Package-private class with no fields or methods.
 */
package com.dorratec.chat.conversation;

class ConversationItem
{
}
