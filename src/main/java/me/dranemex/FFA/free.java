/*
 * Runs a free-for-all arena on a Bukkit server: players get a kit chosen by permission when they
 * join, respawn or type a kit command, and each kit is built from numeric item ids read from the
 * plugin config. Three static maps keyed by player name hold one snapshot per name; join handlers,
 * the YouTuber respawn and /save write it, while member and premium respawns and /load read it
 * back. Deaths lose all drops and experience, a player kill adds the configured item drop and
 * gives the killer an arrow and a fire item, and every block placement is cancelled.
 */
package me.dranemex.FFA;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin registers itself as its own listener, so one instance serves both events and
 * commands.
 */
public class free extends JavaPlugin implements Listener {

	/**
	 * Read once in onEnable, so a change to the "itm" key takes effect only after the plugin is
	 * enabled again.
	 */
	private ItemStack itm;

	@Override
	public void onEnable() {
		// Registration comes first; the handlers read the config only when events fire, after the
		// config lines below have run.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// Copying defaults and writing the bundled config when none exists on disk lets getInt
		// find every kit key.
		this.getConfig().options().copyDefaults(true);
		this.saveDefaultConfig();
		itm = new ItemStack(getConfig().getInt("itm"));
	}

	/**
	 * All three maps are filled together by saveInventory, so a name in xplevel always has entries
	 * in the other two; restoreInventory relies on this and checks only xplevel.
	 */
	private static HashMap<String, ItemStack[]> armourContents = new HashMap<String, ItemStack[]>();
	private static HashMap<String, ItemStack[]> inventoryContents = new HashMap<String, ItemStack[]>();
	private static HashMap<String, Integer> xplevel = new HashMap<>();

	/**
	 * Overwrites any earlier snapshot for the same name, and entries stay after the player leaves,
	 * so a returning player finds the last saved state.
	 */
	public static void saveInventory(Player p) {
		armourContents.put(p.getName(), p.getInventory().getArmorContents());
		inventoryContents.put(p.getName(), p.getInventory().getContents());
		xplevel.put(p.getName(), p.getLevel());
		p.updateInventory();
	}

	/**
	 * The inventory is cleared first so that slots which are empty in the snapshot do not keep the
	 * items currently held. Armour is set after the contents. With no snapshot for the name, the
	 * player keeps what they hold.
	 */
	public static void restoreInventory(Player p) {
		// The test uses xplevel alone because saveInventory writes all three maps in the same
		// call.
		if (!xplevel.containsKey(p.getName())) {
			return;
		}
		p.getInventory().clear();
		p.getInventory().setContents(inventoryContents.get(p.getName()));
		p.getInventory().setArmorContents(armourContents.get(p.getName()));
		p.setLevel(xplevel.get(p.getName()));
		p.updateInventory();
	}

	/**
	 * Every join handler rebuilds the kit from an empty inventory, so a player holding more than
	 * one kit permission keeps only the kit of whichever matching handler runs last.
	 */
	@EventHandler
	public void onMemberJoin(PlayerJoinEvent event) {
		final Player p = event.getPlayer();

		if (p.hasPermission("Kit.member")) {
			event.getPlayer().getInventory().clear();

			// After the clear, each addItem goes to the first free slot: key "1" lands in slot 0,
			// "2" in slot 1 and "3" in slot 2, unless two ids are alike and stack, in which case
			// both go to slot 0 as a stack of 2.
			event.getPlayer().getInventory()
					.addItem(new ItemStack(getConfig().getInt("1")));
			event.getPlayer().getInventory()
					.addItem(new ItemStack(getConfig().getInt("2")));
			event.getPlayer().getInventory()
					.addItem(new ItemStack(getConfig().getInt("3")));
			// Slot 8 is the last hotbar slot, so the 64 arrows sit apart from the three added
			// items.
			event.getPlayer().getInventory()
					.setItem(8, new ItemStack(Material.ARROW, 64));
			event.getPlayer()
					.getInventory()
					.setHelmet(
							new ItemStack(getConfig().getInt("4")));
			event.getPlayer()
					.getInventory()
					.setChestplate(
							new ItemStack(getConfig().getInt("5")));
			event.getPlayer()
					.getInventory()
					.setLeggings(
							new ItemStack(getConfig().getInt("6")));
			event.getPlayer().getInventory()
					.setBoots(new ItemStack(getConfig().getInt("7")));
			// Saving the fresh kit on join is what later lets onMemberRespawn hand the same kit
			// back.
			saveInventory(p);
			p.updateInventory();
		}
	}

	/**
	 * The kit is built and then at once replaced by restoreInventory whenever a snapshot exists
	 * for the name.
	 */
	@EventHandler
	public void onMemberRespawn(PlayerRespawnEvent event) {
		final Player p = event.getPlayer();
		if (p.hasPermission("Kit.member")) {
			event.getPlayer().getInventory().clear();

			event.getPlayer().getInventory()
					.addItem(new ItemStack(getConfig().getInt("1")));
			event.getPlayer().getInventory()
					.addItem(new ItemStack(getConfig().getInt("2")));
			event.getPlayer().getInventory()
					.addItem(new ItemStack(getConfig().getInt("3")));
			event.getPlayer().getInventory()
					.setItem(8, new ItemStack(Material.ARROW, 64));
			event.getPlayer()
					.getInventory()
					.setHelmet(
							new ItemStack(getConfig().getInt("4")));
			event.getPlayer()
					.getInventory()
					.setChestplate(
							new ItemStack(getConfig().getInt("5")));
			event.getPlayer()
					.getInventory()
					.setLeggings(
							new ItemStack(getConfig().getInt("6")));
			event.getPlayer().getInventory()
					.setBoots(new ItemStack(getConfig().getInt("7")));
			// The kit just given is replaced here by whatever was last saved under this player's
			// name. If saveInventory never ran for that name, the kit stays.
			restoreInventory(p);
			p.updateInventory();
		}
	}
	
	/**
	 * Same steps as onMemberJoin, with the "y" config keys.
	 */
	@EventHandler
    public void onYouTuberJoin(PlayerJoinEvent event) {
           final Player p = event.getPlayer();
           
    	if (p.hasPermission("Kit.YouTuber")) {
                event.getPlayer().getInventory().clear();
                
                 
                event.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("y1")));
                event.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("y2")));
                event.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("y3")));
                event.getPlayer().getInventory().setItem(8, new ItemStack(Material.ARROW, 64));
                event.getPlayer().getInventory().setHelmet(new ItemStack(getConfig().getInt("y4")));
                event.getPlayer().getInventory().setChestplate(new ItemStack(getConfig().getInt("y5"))); 
                event.getPlayer().getInventory().setLeggings(new ItemStack(getConfig().getInt("y6")));
                event.getPlayer().getInventory().setBoots(new ItemStack(getConfig().getInt("y7")));
                saveInventory(p);
                p.updateInventory();
    	}
	}

	 /**
	  * Unlike the member and premium respawns, this one saves the rebuilt kit, overwriting any
	  * snapshot made with /save, so a YouTuber always respawns with the configured kit.
	  */
	 @EventHandler
	    public void onYouTuberRespawn(PlayerRespawnEvent event) {
	           final Player p = event.getPlayer();
	        if (p.hasPermission("Kit.YouTuber")) {
	                event.getPlayer().getInventory().clear();

	                event.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("y1")));
	                event.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("y2")));
	                event.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("y3")));
	                event.getPlayer().getInventory().setItem(8, new ItemStack(Material.ARROW, 64));
	                event.getPlayer().getInventory().setHelmet(new ItemStack(getConfig().getInt("y4")));
	                event.getPlayer().getInventory().setChestplate(new ItemStack(getConfig().getInt("y5")));
	                event.getPlayer().getInventory().setLeggings(new ItemStack(getConfig().getInt("y6")));
	                event.getPlayer().getInventory().setBoots(new ItemStack(getConfig().getInt("y7")));
	                saveInventory(p);
	                p.updateInventory();
	        }
			}
	 /**
	  * Same steps as onMemberJoin, with the "P" config keys.
	  */
	 @EventHandler
	  public void onPremiumJoin(PlayerJoinEvent event) {
	         final Player p = event.getPlayer();
	         
	  if (p.hasPermission("Kit.premium")) {
	              event.getPlayer().getInventory().clear();
	              
	               
	              event.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("P1")));
	              event.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("P2")));
	              event.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("P3")));
	              event.getPlayer().getInventory().setItem(8, new ItemStack(Material.ARROW, 64));
	              event.getPlayer().getInventory().setHelmet(new ItemStack(getConfig().getInt("P4")));
	              event.getPlayer().getInventory().setChestplate(new ItemStack(getConfig().getInt("P5"))); 
	              event.getPlayer().getInventory().setLeggings(new ItemStack(getConfig().getInt("P6")));
	              event.getPlayer().getInventory().setBoots(new ItemStack(getConfig().getInt("P7")));
	              saveInventory(p);
	              p.updateInventory();
	  }
	 }

	 /**
	  * Builds the premium kit the same way as onPremiumJoin.
	  */
	 @EventHandler
	    public void onPremiumRespawn(PlayerRespawnEvent event) {
	           final Player p = event.getPlayer();
	        if (p.hasPermission("Kit.premium")) {
	                event.getPlayer().getInventory().clear();

	                event.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("P1")));
	                event.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("P2")));
	                event.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("P3")));
	                event.getPlayer().getInventory().setItem(8, new ItemStack(Material.ARROW, 64));
	                event.getPlayer().getInventory().setHelmet(new ItemStack(getConfig().getInt("P4")));
	                event.getPlayer().getInventory().setChestplate(new ItemStack(getConfig().getInt("P5")));
	                event.getPlayer().getInventory().setLeggings(new ItemStack(getConfig().getInt("P6")));
	                event.getPlayer().getInventory().setBoots(new ItemStack(getConfig().getInt("P7")));
	                // As in onMemberRespawn, the restore overwrites the premium kit built above, so
	                // the saved snapshot decides what the player ends up holding.
	                restoreInventory(p);
	                p.updateInventory();
			}
		}
	 
		/**
		 * getEntity of a PlayerDeathEvent is already a Player, so only the killer test decides the
		 * extra drop.
		 */
		@EventHandler
		public void onPlayerDeath(PlayerDeathEvent e) {
			if (e.getEntity() instanceof Player
					&& e.getEntity().getKiller() instanceof Player) {
				// The extra drop happens only when there is a player killer. It drops the field
				// itm, which onEnable reads from config key "itm".
				e.getEntity()
						.getLocation()
						.getWorld()
						.dropItemNaturally(e.getEntity().getLocation(),
								this.itm);
			}

			// The itm drop above is spawned straight into the world rather than added to the drops
			// list, so clearing the list here removes the victim's items but not that reward.
			e.getDrops().clear();
				// No experience orbs drop, and with keepLevel false the victim's level is lost; a
				// saved snapshot can still bring a level back through restoreInventory.
				e.setDroppedExp(0);
				e.setKeepLevel(false);
		}

		/**
		 * Runs on the same death event as onPlayerDeath; both empty the drops list, so neither
		 * depends on the other running first.
		 */
		@EventHandler
		public void onKillReward(PlayerDeathEvent event) {
			final Player killer = event.getEntity().getKiller();
			final Player player = event.getEntity().getPlayer();
			// With no killer, the victim's inventory and drops are cleared here, and the two
			// clears at the end repeat them for every death.
			if (killer == null) {
				player.getInventory().clear();
				event.getDrops().clear();
			}
			if (killer != null) {
				// The killer gets one arrow and one fire item per kill, added to the first free or
				// stackable slots; if the inventory is full they are not placed.
				killer.getInventory().addItem(new ItemStack(Material.ARROW, 1));
				killer.getInventory().addItem(new ItemStack(Material.FIRE, 1));
			}
			player.getInventory().clear();
			event.getDrops().clear();
		}
		
		/**
		 * Every placement is cancelled, with no permission or game-mode check.
		 */
		@EventHandler
		public void onBlockPlace(BlockPlaceEvent e) {
		e.setCancelled(true);
		
		}	



		/**
		 * Only one command name matches per call, so at most one of the branches below runs.
		 */
		@SuppressWarnings("deprecation")
		public boolean onCommand(CommandSender sender, Command cmd, String label,
				String[] args) {
			// These commands are for players only; from the console, the usage is shown.
			if (!(sender instanceof Player)) {
				return false;
			}
			Player p = (Player) sender;

			if (cmd.getName().equalsIgnoreCase("fix")) {

				// Moves the player half a block straight up, keeping x, z, yaw and pitch; a player
				// at y 64.0 ends at y 64.5.
				p.teleport(new Location(p.getWorld(), p.getLocation().getX(), p
						.getLocation().getY() + 0.5, p.getLocation().getZ(), p
						.getLocation().getYaw(), p.getLocation().getPitch()));
				p.sendMessage("                     §aThere You Go                    ");
			}
			// The command kits only replace the inventory and do not call saveInventory, so the
			// kit survives a respawn only if the player also uses /save.
			if (cmd.getName().equalsIgnoreCase("member")) {
                if(p.hasPermission("Kit.member")) {
                	p.getPlayer().getInventory().clear();
                	 
                     
                     p.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("1")));
                     p.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("2")));
                     p.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("3")));
                     p.getPlayer().getInventory().setItem(8, new ItemStack(Material.ARROW, 64));
                     p.getPlayer().getInventory().setHelmet(new ItemStack(getConfig().getInt("4")));
                     p.getPlayer().getInventory().setChestplate(new ItemStack(getConfig().getInt("5"))); 
                     p.getPlayer().getInventory().setLeggings(new ItemStack(getConfig().getInt("6")));
                     p.getPlayer().getInventory().setBoots(new ItemStack(getConfig().getInt("7")));
                     p.playSound(p.getLocation() , Sound.ITEM_PICKUP, 5.8F, 9.1F);
                     p.sendMessage("§9You Have Now Kit Member");
                }
			}
			// Same kit as onYouTuberJoin, with a break sound instead of the pickup sound.
			if (cmd.getName().equalsIgnoreCase("Youtuber")) {
                if(p.hasPermission("Kit.Youtuber")) {
                	p.getPlayer().getInventory().clear();
                	 
                     
                     p.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("y1")));
                     p.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("y2")));
                     p.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("y3")));
                     p.getPlayer().getInventory().setItem(8, new ItemStack(Material.ARROW, 64));
                     p.getPlayer().getInventory().setHelmet(new ItemStack(getConfig().getInt("y4")));
                     p.getPlayer().getInventory().setChestplate(new ItemStack(getConfig().getInt("y5"))); 
                     p.getPlayer().getInventory().setLeggings(new ItemStack(getConfig().getInt("y6")));
                     p.getPlayer().getInventory().setBoots(new ItemStack(getConfig().getInt("y7")));
                     p.playSound(p.getLocation() , Sound.ITEM_BREAK, 5.8F, 9.1F);
                     p.sendMessage("§5You Have Now Kit YouTuber");
                }
			}
			// Same kit as onPremiumJoin; without the permission nothing happens and no message is
			// sent.
			if (cmd.getName().equalsIgnoreCase("premium")) {
                if(p.hasPermission("Kit.premium")) {
                	p.getPlayer().getInventory().clear();
                	 
                     
                     p.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("P1")));
                     p.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("P2")));
                     p.getPlayer().getInventory().addItem(new ItemStack(getConfig().getInt("P3")));
                     p.getPlayer().getInventory().setItem(8, new ItemStack(Material.ARROW, 64));
                     p.getPlayer().getInventory().setHelmet(new ItemStack(getConfig().getInt("P4")));
                     p.getPlayer().getInventory().setChestplate(new ItemStack(getConfig().getInt("P5"))); 
                     p.getPlayer().getInventory().setLeggings(new ItemStack(getConfig().getInt("P6")));
                     p.getPlayer().getInventory().setBoots(new ItemStack(getConfig().getInt("P7")));
                     p.playSound(p.getLocation() , Sound.ITEM_BREAK, 5.8F, 9.1F);
                     p.sendMessage("§6You Have Now Kit Premium");
                }
			}

			// Prints a fixed info block framed by two strike-through lines.
			if (cmd.getName().equalsIgnoreCase("ffa")) {
				p.sendMessage("§6§l§m----------------------------------");
				p.sendMessage("§6PluGin FFA By §7§L>§8§L> §aPluginAuthor");
				p.sendMessage("§eMy Server ip §8§L| §cplay.example ");
				p.sendMessage("§eMy TemSpeak ip §8§L| §3play.example");
				p.sendMessage("§6§l§m----------------------------------");

			}
			
			// Stores the current inventory, armour and level under the player's name, replacing
			// any earlier snapshot, including one written by a join handler.
			if(cmd.getName().equalsIgnoreCase("save")) {
				saveInventory(p);
				p.sendMessage("§6You have saved your inventory!");
				p.updateInventory();
			} 
			// Calling /load before any save under this name does nothing.
			if(cmd.getName().equalsIgnoreCase("load") && xplevel.containsKey(p.getName())) {
			restoreInventory(p);
				p.sendMessage("§6You have restored your inventory!");
				p.updateInventory();
			}
			// Any command from a player returns true, so Bukkit never shows the usage text to
			// players, even when a permission check fails.
			return true;

		}

	}
