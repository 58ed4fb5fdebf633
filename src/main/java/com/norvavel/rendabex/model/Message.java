/*
 * Text message with read and visible flags; equality compares class name and content only, so two
 * messages with the same text but different titles are equal.
 */
package com.norvavel.rendabex.model;

public class Message {

	private static final String[] TITLES = new String[] { "中奖信息", "信息信息" };

	public String content;
	public boolean unread;
	public boolean visible;

	private int titleIndex;

	public Message(String content, int titleIndex) {
		this.content = content;
		// New messages start unread; MessageDetailView clears the flag when the message is opened.
		this.unread = true;
		this.visible = true;

		this.titleIndex = titleIndex;
	}

	public String getTitle() {
		// titleIndex must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
		return TITLES[titleIndex];
	}

	@Override
	public boolean equals(Object o) {
		if (o.getClass().getName().equals(this.getClass().getName())) {
			return  ((Message) o).content.equals(this.content);
		}
		return false;
	}
}
