/*
 * Plugin entry point: enabling writes config defaults to disk, then binds op, deop and opc to
 * their executors.
 */
package io.op.syxteen;

import io.op.syxteen.commands.Deop;
import io.op.syxteen.commands.Op;
import io.op.syxteen.commands.Opc;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public void onEnable() {
		loadConfig();
		registerCommands();
	
	}
	
	public void onDisable() {
	
	}
	
	public void loadConfig() {
		try{
			// Defaults are copied before saving so keys absent from config.yml are written out.
			getConfig().options().copyDefaults(true);
	        saveConfig();
		}catch(IllegalAccessError e){
			e.printStackTrace();
		}
		
	}
	
	public void registerCommands(){
		getCommand("op").setExecutor(new Op());
		getCommand("deop").setExecutor(new Deop());
		getCommand("opc").setExecutor(new Opc());
		
	}

}
