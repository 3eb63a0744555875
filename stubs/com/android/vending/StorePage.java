/*
 * Stand-in for the app store's web pages, which can't be had here. A server on 127.0.0.1 that an
 * https client reaches as its proxy: it answers the CONNECT, then speaks TLS as the store's host
 * with the self-signed certificate in store.p12 beside this file (the key store that
 * javax.net.ssl.trustStore names; its certificate is also its trusted entry), and answers an app's
 * details page with the version it was started with. No request leaves this machine.
 */
package com.android.vending;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class StorePage implements Runnable
{
	private final String version;
	private final SSLSocketFactory tls;
	private final ServerSocket server;

	/** Publishes this version on a free port of 127.0.0.1. */
	public StorePage(String version) throws Exception
	{
		this.version = version;
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore")))
		{
			keys.load(in, password);
		}
		KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		km.init(keys, password);
		TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tm.init(keys);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(km.getKeyManagers(), tm.getTrustManagers(), null);
		tls = context.getSocketFactory();
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this, "store page");
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort()
	{
		return server.getLocalPort();
	}

	public void close() throws IOException
	{
		server.close();
	}

	public void run()
	{
		while (!server.isClosed())
		{
			try (Socket socket = server.accept())
			{
				String[] connect = head(socket.getInputStream()).split(" ");
				if (!connect[0].equals("CONNECT"))
				{
					answer(socket.getOutputStream(), "405 Method Not Allowed", "");
					continue;
				}
				socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				socket.getOutputStream().flush();
				String host = connect[1].substring(0, connect[1].lastIndexOf(':'));
				try (SSLSocket secure = (SSLSocket) tls.createSocket(socket, host, socket.getPort(), true))
				{
					secure.setUseClientMode(false);
					String[] request = head(secure.getInputStream()).split(" ");
					if (request[0].equals("GET") && request[1].startsWith("/store/apps/details?"))
						answer(secure.getOutputStream(), "200 OK",
								"<html><body><div itemprop=\"softwareVersion\"> " + version + " </div></body></html>");
					else
						answer(secure.getOutputStream(), "404 Not Found", "");
				}
			}
			catch (IOException e)
			{
				if (!server.isClosed())
					e.printStackTrace();
			}
		}
	}

	/** Reads a request's head up to its blank line and gives its first line. */
	private static String head(InputStream in) throws IOException
	{
		StringBuilder head = new StringBuilder();
		int c;
		while (!head.toString().endsWith("\r\n\r\n") && (c = in.read()) != -1)
			head.append((char) c);
		int end = head.indexOf("\r\n");
		return end < 0 ? head.toString() : head.substring(0, end);
	}

	private static void answer(OutputStream out, String status, String page) throws IOException
	{
		byte[] body = page.getBytes(StandardCharsets.UTF_8);
		out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}
}
