// Stand-in for Bukkit's org.bukkit.Color: own code written from LobbyVIP's calls, not Bukkit's.
package org.bukkit;

public final class Color {
	private final int red;
	private final int green;
	private final int blue;

	private Color(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public static Color fromRGB(int red, int green, int blue) {
		for (int value : new int[] {red, green, blue}) {
			if (value < 0 || value > 255) {
				throw new IllegalArgumentException("Colour value " + value + " is not from 0 to 255");
			}
		}
		return new Color(red, green, blue);
	}

	@Override
	public String toString() {
		return "rgb " + red + " " + green + " " + blue;
	}
}
