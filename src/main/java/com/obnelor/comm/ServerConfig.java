/*
 * Process-wide settings holder created on the first getInstance call. It keeps a host, two ports
 * and a server address, with defaults from the field initializers; SocketClient.connect reads the
 * port.
 */
package com.obnelor.comm;

import android.text.TextUtils;

public class ServerConfig {
	private static ServerConfig instance = null;
	private String host = "234.5.6.251";
	private int secondaryPort = 9088;
	private String address = "";
	private int port = 9002;

	private ServerConfig() {

	}

	public static ServerConfig getInstance() {
		if (instance == null) {
			instance = new ServerConfig();
		}
		return instance;
	}

	public void setAddress(String address) {
		// Empty input, or a case-insensitive match with the current value, leaves the address
		// unchanged.
		if (!TextUtils.isEmpty(address) && !address.equalsIgnoreCase(this.address))
			this.address = address;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * 组播地址与端口可改（如指向本机运行或测试）
	 */
	public void setHost(String host) {
		this.host = host;
	}

	public void setSecondaryPort(int secondaryPort) {
		this.secondaryPort = secondaryPort;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getSecondaryPort() {
		return secondaryPort;
	}

	public int getPort() {
		return port;
	}

}
