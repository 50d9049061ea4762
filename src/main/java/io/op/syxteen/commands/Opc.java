/*
 * Handles /opc: no arguments shows a one-page help, and the single argument reload rereads
 * config.yml and saves it. Messages here are fixed strings, not taken from the config.
 */
package io.op.syxteen.commands;

import io.op.syxteen.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Opc implements CommandExecutor {
	Main plugin = Main.getPlugin(Main.class);

	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {

		if (s instanceof Player == false) {

			if (cmd.getLabel().equalsIgnoreCase("opc")) {
				if (!s.hasPermission("opc.main")) {
					s.sendMessage("§8[§cOpCommand§8] §cYou do not have permission!");

				} else {
					if (args.length == 0) {
						s.sendMessage("§8[§cOpCommand§8] §7Infomation page (1/1)");
						s.sendMessage("§c/opc reload §8- §7reloads the config");
						return true;
					}

					// Console needs only opc.main to reload; any other or longer argument list
					// ends in return false.
					if (args[0].equalsIgnoreCase("reload") && args.length == 1) {
						// Reloading before saving means edits made on disk are loaded first and
						// written back, not overwritten by the old in-memory values.
						plugin.reloadConfig();
						plugin.saveConfig();
						s.sendMessage("§8[§cOpCommand§8] §7Configuration has been reloaded!");
						return true;
					}

				}
			}

			return false;
		}
		// IF PLAYER //

		Player p = (Player) s;

		if (cmd.getLabel().equalsIgnoreCase("opc")) {
			if (!p.hasPermission("opc.main")) {
				p.sendMessage("§8[§cOpCommand§8] §cYou do not have permission!");

			} else {
				if (args.length == 0) {
					p.sendMessage("§8[§cOpCommand§8] §7Infomation page (1/1)");
					p.sendMessage("§c/opc reload §8- §7reloads the config");
					return true;
				}

				if (args[0].equalsIgnoreCase("reload")) {
					// Players also need opc.reload; denied players, like reload with extra
					// arguments, fall to return false.
					if (!p.hasPermission("opc.reload")) {
						p.sendMessage("§8[§cOpCommand§8] §cYou do not have permission!");

					} else if (args.length == 1) {
						plugin.reloadConfig();
						plugin.saveConfig();
						p.sendMessage("§8[§cOpCommand§8] §7Configuration has been reloaded!");
						return true;
					}

				}

			}

		}

		return false;
	}
}
