/*
 * Listens for a /fly command and for players moving between worlds, and turns the Bukkit
 * allow-flight flag on or off using settings read from the plugin config on each event. The
 * command handler toggles flight for holders of lobbyvip.fly, after checking two config switches
 * and a per-world deny list. The join, world-change, teleport and portal handlers only clear the
 * flag when the player's world is on that list. World names match regardless of case, and &
 * becomes § in messages so config colour codes show.
 */
package me.ElviVel.LobbyVIP.events;

import me.ElviVel.LobbyVIP.MainLobbyVIP;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class FlyCommand implements Listener {

    @EventHandler
    public void cmd(PlayerCommandPreprocessEvent e){
        // Matches "/fly" alone or with arguments, case-sensitively, so "/flying" or "/FLY" is left
        // to other handlers.
        if(e.getMessage().equals("/fly") || e.getMessage().startsWith("/fly ")){
            // If either switch is "false" (any case), the command is left uncancelled; any other
            // value, such as "yes", counts as on.
            if(MainLobbyVIP.instance.getConfig().getString("fly.already-existing-fly-command").equalsIgnoreCase("false")) {
                return;
            }
            if (MainLobbyVIP.instance.getConfig().getString("fly.enabled").equalsIgnoreCase("false")) {
                return;
            }
            // Cancelled only once both flags are on, so that the other plug-in's /fly never runs.
            e.setCancelled(true);
            Player p = e.getPlayer();
            // A listed world blocks the command even for permitted players, and the flag is left
            // unchanged.
            for (String s : MainLobbyVIP.instance.getConfig().getStringList("fly.cant-fly-in-world")) {
                if (p.getWorld().getName().equalsIgnoreCase(s)) {
                    p.sendMessage(MainLobbyVIP.instance.getConfig().getString("fly.cant-fly").replaceAll("&", "§"));
                    return;
                }
            }
            if (!p.hasPermission("lobbyvip.fly")) {
                p.sendMessage(MainLobbyVIP.instance.getConfig().getString("no-perm").replaceAll("&", "§"));
                return;
            } else {
                // Toggles from the current flag: a player who cannot fly gains flight, and one who
                // can loses it.
                if (!p.getAllowFlight()) {
                    p.sendMessage(MainLobbyVIP.instance.getConfig().getString("fly.enabled-fly").replaceAll("&", "§"));
                    p.setAllowFlight(true);
                    return;
                }else{
                    if (p.getAllowFlight()) {
                        p.sendMessage(MainLobbyVIP.instance.getConfig().getString("fly.disabled-fly").replaceAll("&", "§"));
                        p.setAllowFlight(false);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Only clears flight. Granting it on join is the other join listener's job, and that listener
     * skips listed worlds, so the two never disagree.
     */
    @EventHandler
    public void join(PlayerJoinEvent e){
        Player p = e.getPlayer();
        if (MainLobbyVIP.instance.getConfig().getString("fly.enabled").equalsIgnoreCase("false")) {
            return;
        }
        for (String s : MainLobbyVIP.instance.getConfig().getStringList("fly.cant-fly-in-world")) {
            if (p.getWorld().getName().equalsIgnoreCase(s)) {
                p.setAllowFlight(false);
                return;
            }
        }
    }
    @EventHandler
    public void worldchange(PlayerChangedWorldEvent e){
        Player p = e.getPlayer();
        if (MainLobbyVIP.instance.getConfig().getString("fly.enabled").equalsIgnoreCase("false")) {
            return;
        }
        for (String s : MainLobbyVIP.instance.getConfig().getStringList("fly.cant-fly-in-world")) {
            if (p.getWorld().getName().equalsIgnoreCase(s)) {
                p.setAllowFlight(false);
                return;
            }
        }
    }
    /**
     * The player's world is read when the event fires, before the move, so for a teleport or
     * portal this tests the world being left, not the destination.
     */
    @EventHandler
    public void tp(PlayerTeleportEvent e){
        Player p = e.getPlayer();
        if (MainLobbyVIP.instance.getConfig().getString("fly.enabled").equalsIgnoreCase("false")) {
            return;
        }
        for (String s : MainLobbyVIP.instance.getConfig().getStringList("fly.cant-fly-in-world")) {
            if (p.getWorld().getName().equalsIgnoreCase(s)) {
                p.setAllowFlight(false);
                return;
            }
        }
    }
    @EventHandler
    public void dimension(PlayerPortalEvent e){
        Player p = e.getPlayer();
        if (MainLobbyVIP.instance.getConfig().getString("fly.enabled").equalsIgnoreCase("false")) {
            return;
        }
        for (String s : MainLobbyVIP.instance.getConfig().getStringList("fly.cant-fly-in-world")) {
            if (p.getWorld().getName().equalsIgnoreCase(s)) {
                p.setAllowFlight(false);
                return;
            }
        }
    }
}
