// Stand-in for RongCloud IMLib's Conversation, not the real thing: only the conversation type the
// app names.
package io.rong.imlib.model;

public class Conversation {

	public enum ConversationType {
		PRIVATE
	}
}
