/*
 * Handles /op, granting operator status to one online player named as the only argument. As in
 * Deop, console and player senders run duplicate branches that build the prefix and messages from
 * the config, turning & into § colour codes and %player% into the sender's name, check opc.op,
 * then validate the target and set its op flag.
 */
package io.op.syxteen.commands;

import io.op.syxteen.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Op implements CommandExecutor {
	Main plugin = Main.getPlugin(Main.class);

	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		
		if (s instanceof Player == false) {

			String noperm = plugin.getConfig().getString("Config.nopermission");
			noperm = noperm.replaceAll("&", "§");
			noperm = noperm.replaceAll("%player%", s.getName());

			String prefix = plugin.getConfig().getString("Config.prefix");
			prefix = prefix.replaceAll("&", "§");
			prefix = prefix.replaceAll("%player%", s.getName());

			// defaultop goes to the new op, isopped to the sender when the target already has op.
			String dop = plugin.getConfig().getString("Messages.defaultop");
			dop = dop.replaceAll("&", "§");

			String isop = plugin.getConfig().getString("Messages.isopped");
			isop = isop.replaceAll("&", "§");

			if (cmd.getLabel().equalsIgnoreCase("op")) {
				if (!s.hasPermission("opc.op")) {
					// Denied senders fall through to return false, so the usage text follows the
					// denial.
					s.sendMessage(noperm);

				} else {
					if (args.length == 0) {
						s.sendMessage(prefix + "§c/op §7[player]");
						return true;
					}

					if (args.length == 1) {
						// getPlayer matches online players only, so offline names give null.
						Player target = Bukkit.getServer().getPlayer(args[0]);

						if (target == null) {
							s.sendMessage(prefix + "§cPlayer not found, Make sure this player is online!");
							return true;
						}
						// Already-op targets are left unchanged and no message goes to them.
						if (target.isOp()) {
							s.sendMessage(isop);
							return true;
						}

						target.setOp(true);
						target.sendMessage(dop);

						String opp = plugin.getConfig().getString("Messages.oppedplayer");
						opp = opp.replaceAll("&", "§");
						// Fills %target% from a second lookup by args[0] instead of target.
						opp = opp.replaceAll("%target%", Bukkit.getServer().getPlayer(args[0]).getName());
						s.sendMessage(opp);
						return true;
					}

				}
			}
			return false;
		}
		Player p = (Player) s;
		String noperm = plugin.getConfig().getString("Config.nopermission");
		noperm = noperm.replaceAll("&", "§");
		noperm = noperm.replaceAll("%player%", p.getName());

		String prefix = plugin.getConfig().getString("Config.prefix");
		prefix = prefix.replaceAll("&", "§");
		prefix = prefix.replaceAll("%player%", p.getName());

		String dop = plugin.getConfig().getString("Messages.defaultop");
		dop = dop.replaceAll("&", "§");

		String isop = plugin.getConfig().getString("Messages.isopped");
		isop = isop.replaceAll("&", "§");

		if (cmd.getLabel().equalsIgnoreCase("op")) {
			if (!p.hasPermission("opc.op")) {
				p.sendMessage(noperm);

			} else {
				if (args.length == 0) {
					p.sendMessage(prefix + "§c/op §7[player]");
					return true;
				}

				if (args.length == 1) {
					Player target = Bukkit.getServer().getPlayer(args[0]);

					if (target == null) {
						p.sendMessage(prefix + "§cPlayer not found, Make sure this player is online!");
						return true;
					}
					if (target.isOp()) {
						p.sendMessage(isop);
						return true;
					}

					target.setOp(true);
					target.sendMessage(dop);

					String opp = plugin.getConfig().getString("Messages.oppedplayer");
					opp = opp.replaceAll("&", "§");
					// The player branch fills %target% from target directly.
					opp = opp.replaceAll("%target%", target.getName());
					p.sendMessage(opp);
					return true;
				}

			}
		}
		// Reached when permission is missing or more than one argument was given.
		return false;
	}
}
