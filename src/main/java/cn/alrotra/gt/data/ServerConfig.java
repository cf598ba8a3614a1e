/*
 * Mutable host and port; serverAddress takes host's value at class load and does not follow later
 * changes.
 */
package cn.alrotra.gt.data;

public final class ServerConfig {
	public static String host   = "api.company.example";
	public static String port   = "8010";
	public static String serverAddress = host;
}
