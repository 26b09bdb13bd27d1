// Stand-in for Bukkit's CommandSender: prints the messages sent to it and keeps them.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
	public final List<String> messages = new ArrayList<>();
	private final String prefix;

	public CommandSender(String prefix) {
		this.prefix = prefix;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(prefix + message);
	}
}
