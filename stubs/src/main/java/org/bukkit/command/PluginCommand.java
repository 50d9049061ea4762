// Stand-in for the Bukkit API and server, not the real thing: see README.md.
package org.bukkit.command;

/** Stand-in for Bukkit's PluginCommand: runs its executor and, when that returns false, sends the usage. */
public class PluginCommand extends Command {
	CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name, usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args) && usage != null) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
