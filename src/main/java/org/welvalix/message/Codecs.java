package org.welvalix.message;

import java.util.Base64;

/**
 * Plain base64 encoding, without line breaks, for the HTTP message protocol.
 */
public class Codecs
{
	public static byte[] base64Encode(byte[] data)
	{
		return Base64.getEncoder().encode(data);
	}

	public static byte[] base64Decode(byte[] data)
	{
		return Base64.getDecoder().decode(data);
	}
}
