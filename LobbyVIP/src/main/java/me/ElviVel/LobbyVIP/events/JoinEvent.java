/*
 * Gives flight on join to lobbyvip.fly holders when fly-on-join is "true" in any case, except in
 * worlds listed under fly.cant-fly-in-world.
 */
package me.ElviVel.LobbyVIP.events;

import me.ElviVel.LobbyVIP.MainLobbyVIP;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {
    @EventHandler
    public void join(PlayerJoinEvent e){
        Player p = e.getPlayer();
        // The world check comes first, so a listed world skips everything else; fly.enabled is
        // never read here.
        for (String s : MainLobbyVIP.instance.getConfig().getStringList("fly.cant-fly-in-world")) {
            if (p.getWorld().getName().equalsIgnoreCase(s)) {
                return;
            }
        }
        if(!p.hasPermission("lobbyvip.fly")){
            return;
        }else {
            if(MainLobbyVIP.instance.getConfig().getString("fly-on-join").equalsIgnoreCase("true")) {
                p.setAllowFlight(true);
            }
        }
    }

}
