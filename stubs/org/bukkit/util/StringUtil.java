// Stand-in for the Bukkit API: tab-completion helper.
package org.bukkit.util;

import java.util.Collection;

public final class StringUtil {

	/**
	 * Lacks Bukkit's null checks, which throw IllegalArgumentException.
	 */
	public static <T extends Collection<? super String>> T copyPartialMatches(String token, Iterable<String> originals, T collection) {
		for (String s : originals) {
			if (s.regionMatches(true, 0, token, 0, token.length())) {
				collection.add(s);
			}
		}
		return collection;
	}
}
