// Stand-in for an economy plug-in: balances start at the property startingBalance.
package stubs;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<>();

	private double balance(OfflinePlayer player) {
		return balances.computeIfAbsent(player.getName(), name -> Double.parseDouble(System.getProperty("startingBalance", "0")));
	}

	public boolean has(OfflinePlayer player, double amount) {
		return balance(player) >= amount;
	}

	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		if (!has(player, amount)) {
			return new EconomyResponse(false);
		}
		balances.put(player.getName(), balance(player) - amount);
		return new EconomyResponse(true);
	}

	public String format(double amount) {
		return String.format(Locale.ROOT, "%.2f", amount);
	}
}
