/*
 * Handles /deop, clearing operator status on one online player named as the only argument. Console
 * and player senders run the same steps in two parallel branches: read the prefix and messages
 * from the config, turning & into § colour codes and %player% into the sender's name, check
 * opc.deop, then validate the target and clear its op flag. Returning false lets Bukkit print the
 * command's usage.
 */
package io.op.syxteen.commands;

import io.op.syxteen.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Deop implements CommandExecutor{
	/**
	 * Resolved when registerCommands builds this executor, after Main is enabled.
	 */
	Main plugin = Main.getPlugin(Main.class);

	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		if(s instanceof Player == false){
			// Strings are reread from the config on every call, so /opc reload changes apply at
			// once.
			String noperm = plugin.getConfig().getString("Config.nopermission");
			
			// § is Minecraft's formatting character; & lets config authors type codes such as &c.
			noperm = noperm.replaceAll("&", "§");
			noperm = noperm.replaceAll("%player%", s.getName());
			
			String prefix = plugin.getConfig().getString("Config.prefix");
			prefix = prefix.replaceAll("&", "§");
			prefix = prefix.replaceAll("%player%", s.getName());
			
			String ddeop = plugin.getConfig().getString("Messages.defaultdeopped");
			ddeop = ddeop.replaceAll("&", "§");
			
			String notopped = plugin.getConfig().getString("Messages.notopped");
			notopped = notopped.replaceAll("&", "§");
			
			if(cmd.getLabel().equalsIgnoreCase("deop")){
				if (!s.hasPermission("opc.deop")) {
					// No return here: a denied sender also reaches return false and sees the
					// usage.
					s.sendMessage(noperm);
				} else {
					
					if (args.length == 0) {
						s.sendMessage(prefix + "§c/deop §7[player]");
						return true;
					}

					// Two or more arguments skip this block and also end in return false.
					if (args.length == 1) {
						Player target = Bukkit.getServer().getPlayer(args[0]);
						
						if (target == null) {
							s.sendMessage(prefix + "§cPlayer not found, Make sure this player is online!");
							return true;
						}
						// A target who is not op gets no change; only the sender is told.
						if (!target.isOp()) {
							 s.sendMessage(notopped);
							 return true;
						 }
						
						// The target gets defaultdeopped, then the sender gets deoppedplayer with
						// %target% as the target's name.
						target.setOp(false);
						target.sendMessage(ddeop);
						
						String dopp = plugin.getConfig().getString("Messages.deoppedplayer");
						dopp = dopp.replaceAll("&", "§");
						dopp = dopp.replaceAll("%target%", Bukkit.getServer().getPlayer(args[0]).getName());
						s.sendMessage(dopp);
						return true;
					}
				}
			}
			
			return false;
		}
		
		// IF PLAYER //
		
		Player p = (Player) s;
		String noperm = plugin.getConfig().getString("Config.nopermission");
		
		noperm = noperm.replaceAll("&", "§");
		noperm = noperm.replaceAll("%player%", p.getName());
		
		String prefix = plugin.getConfig().getString("Config.prefix");
		prefix = prefix.replaceAll("&", "§");
		prefix = prefix.replaceAll("%player%", p.getName());
		
		String ddeop = plugin.getConfig().getString("Messages.defaultdeopped");
		
		ddeop = ddeop.replaceAll("&", "§");
		
		String notopped = plugin.getConfig().getString("Messages.notopped");
		notopped = notopped.replaceAll("&", "§");

		if (cmd.getLabel().equalsIgnoreCase("deop")) {
			if (!p.hasPermission("opc.deop")) {
				p.sendMessage(noperm);

			} else {
				if (args.length == 0) {
					p.sendMessage(prefix + "§c/deop §7[player]");
					return true;
				}

				if (args.length == 1) {
					Player target = Bukkit.getServer().getPlayer(args[0]);
					
					
					if (target == null) {
						p.sendMessage(prefix + "§cPlayer not found, Make sure this player is online!");
						return true;
					}
					if (!target.isOp()) {
						 p.sendMessage(notopped);
						 return true;
					 }
					
					target.setOp(false);
					target.sendMessage(ddeop);
					
					String dopp = plugin.getConfig().getString("Messages.deoppedplayer");
					dopp = dopp.replaceAll("&", "§");
					dopp = dopp.replaceAll("%target%", target.getName());
					p.sendMessage(dopp);
					return true;

				}

			}

		}

		return false;
	}
}
