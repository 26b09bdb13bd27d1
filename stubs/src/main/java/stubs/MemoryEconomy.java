// Stand-in for an economy plug-in behind Vault: balances in memory, each starting at the
// system property startingBalance (0 when unset).
package stubs;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<>();

	@Override
	public double getBalance(OfflinePlayer player) {
		return balances.computeIfAbsent(player.getName(), name -> Double.parseDouble(System.getProperty("startingBalance", "0")));
	}

	@Override
	public boolean has(OfflinePlayer player, double amount) {
		return getBalance(player) >= amount;
	}

	@Override
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		if (!has(player, amount)) {
			return new EconomyResponse(false);
		}
		balances.put(player.getName(), getBalance(player) - amount);
		return new EconomyResponse(true);
	}

	@Override
	public String format(double amount) {
		return String.format(Locale.ROOT, "%.2f", amount);
	}
}
