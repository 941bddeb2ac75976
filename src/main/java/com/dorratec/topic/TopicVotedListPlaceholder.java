/*
 * Empty package-private class with no members or behaviour.
 */
package com.dorratec.topic;

class TopicVotedListPlaceholder {}
