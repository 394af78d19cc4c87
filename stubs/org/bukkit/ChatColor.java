// Stand-in for the Bukkit API: the chat colours the plugin uses, as section-sign codes.
package org.bukkit;

public enum ChatColor {

	/**
	 * Only seven constants here; Bukkit's ChatColor also has the other colours and formats.
	 */
	BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), GRAY('7'), BOLD('l'), RESET('r');

	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
				chars[i] = '\u00a7';
			}
		}
		return new String(chars);
	}

	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("(?i)\u00a7[0-9A-FK-OR]", "");
	}
}
