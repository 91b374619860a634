package org.welvalix.message;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

/**
 * Implements a custom HTTP based message protocol.
 * <p>
 * The protocol is constructed as follows:<p>
 * The body of the mesage contains the start marker 
 * followed by the base64 encoded serialized message in lines
 * of 74 characters.  This is followed by the end marker.
 */
public class HttpProtocol
{
	private	static	final	String	HEADER		= "-- ZooMessage boundary=Start Version=2 --";
	private	static	final	String	FOOTER		= "-- ZooMessage boundary=End --";
	
	private static final int	LINE_SIZE	= 74;

	/**
	 * The classes a received message may be made of: the framework's and its messages', and
	 * java.lang and java.util for their fields; any other class is refused.
	 */
	static final ObjectInputFilter MESSAGE_FILTER =
		ObjectInputFilter.Config.createFilter("org.welvalix.**;java.lang.*;java.util.*;!*");
	


	/**
	 * Sends the serialised message to a resource.
	 * Message is packaged using HttpProtocol and sent to the listener 
	 * specified.
	 * @param serializedMessage byte[] A byte array representation of a serialized message
	 * @return Returns the response array
	 * @throw MessageException on systemic failure
	 */
	public static byte[] doSend(String url, byte[] serializedMessage)
		throws MessageException
	{
		// - set up the message to be sent
		InputStream  inStream = null;
		OutputStream outStream = null;
		byte[] response = null;
		
		try
		{
			// - open the connection
			URL hostUrl = new URL(url);
			URLConnection connection = hostUrl.openConnection();
			// - we'll read and write
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// - get the output stream for connection
			outStream = connection.getOutputStream();
			// - write the initialization chunk
			writeStream(outStream, serializedMessage);
			// - get the response
			inStream = connection.getInputStream();
			// - and read the response
			response = readStream(inStream);
			// - we're all done and free
		}
		catch (MalformedURLException ex)
		{
			ex.printStackTrace();
			throw new MessageException("httpProtocolMalformedUrl", url);
		}
		catch (UnknownHostException ex)
		{
			ex.printStackTrace();
			throw new MessageException("httpProtocolUnknownHost", url);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			throw new MessageException("httpProtocolSendIOException");
		}
		return response;
	}


/**
 * Recreates the class using a ObjectInputStream.
 * @param origin	String	Location the deserialization took place, Remote or Local
 * @param byte[] data	The data stream
 */
static	Object	fromByteArray(String origin, byte[] data)
	throws MessageException
{
	ObjectInputStream	objectInputStream;
	Object						value;
	
	ByteArrayInputStream byteArrayInputStream =	new ByteArrayInputStream(data);
	try
	{
		objectInputStream	=	new ObjectInputStream(byteArrayInputStream);
		objectInputStream.setObjectInputFilter(MESSAGE_FILTER);
		value							=	objectInputStream.readObject();
		objectInputStream.close();
	} 
	catch (InvalidClassException ex)
	{
		ex.printStackTrace();
		throw new MessageException("httpProtocolInvalidClass");
	}
	catch (java.lang.ClassNotFoundException ex)
	{ 
		ex.printStackTrace();
		throw new MessageException("httpProtocolClassNotFound");
	}
	catch (java.io.IOException ex)
	{
		ex.printStackTrace();
		throw new MessageException("httpProtocolDeserializedIOException");
	}
	return value;
}


/**
 * Helper method to extract the response.
 * Reads from the inputstream and extracts a byte array of the 
 * serialised response
 * @return byte[] Bytes read
 */
private static byte[] readStream(InputStream inStream)
	throws MessageException
{
	// - read the reponse
	BufferedReader reader = null;
	StringBuffer sb = new StringBuffer();
	String line;
	
	try
	{
		// - build our reader based on the stream
    reader = new BufferedReader(new InputStreamReader(inStream));
		// - read the header
		line = reader.readLine();
		if (line == null)
			throw new MessageException("httpProtocolNoData");
		if (!line.equals(HEADER))
			throw new MessageException("httpProtocolBadHeader");
		// - read until we find the end of message
		while ((line = reader.readLine()) != null)
		{
			if (line.equals(FOOTER))
				break;
			if (line.length() > 0)
				sb.append(line);
		}
		// - validate
		if (sb.length() == 0)
			throw new MessageException("httpProtocolNoMessage");
	}
	catch (IOException ex)
	{
		ex.printStackTrace();
		throw new MessageException("httpProtocolIOException", ex.getLocalizedMessage());
	}
	finally
	{
		// - clean up the buffered reader
		try
		{
			if (reader != null)
				reader.close();
		}
		catch (IOException ex1)
		{}
	}
	return Codecs.base64Decode(sb.toString().getBytes());
}

/**
 * Reads the stream and converts it into a message.
 * @param InputStream inputStream Reads the URL of the initial messasge
 * @return Message Returns the message contained in the received data
 */
public static Message receiveMessage(InputStream  inputStream)
	throws MessageException
{
	// - serialize it into a message
	return (Message) fromByteArray("Remote", HttpProtocol.readStream(inputStream));
}

/**
 * Writes the message packaged as a response.
 * Some of the message data has changed.  This affects the message signature
 * so we must encase the message in a MessageResponse object to protect against
 * signature changes.
 * @param OutputStream outputStream Where to send the serialized bytes
 * @param Message message The adulterated message to be shipped
 */
public static void replyMessage(OutputStream outputStream, Message message)
	throws MessageException
{
	// - wrap in the response, needed to maintain the signature
	MessageResponse response = new MessageResponse(message);
	// - send it back
	writeStream(outputStream, toByteArray(response));
}

static byte[] toByteArray(Object value)
	throws MessageException
{
	ByteArrayOutputStream byteArrayOutputStream;
	ObjectOutputStream		objectOutputStream;
	
	byteArrayOutputStream		=	new ByteArrayOutputStream();
	try
	{
		objectOutputStream	=	new ObjectOutputStream(byteArrayOutputStream);
		objectOutputStream.writeObject(value);
		objectOutputStream.flush();
		objectOutputStream.close();
		return byteArrayOutputStream.toByteArray();
	} 
	catch (java.io.IOException ex)
	{
		ex.printStackTrace();
		throw new MessageException("httpProtocolSerializedFailed");
	}
}

/**
 * Helper method to send off the byte array.
 * @param OutputStream stream	The stream to write to
 * @param byte[] serializedMessage	The bytes to send in the stream
 */
private static void writeStream(OutputStream stream, byte[] serializedMessage)
	throws MessageException
{
	// - set up the stream
	FilterOutputStream fos = null;
	DataOutputStream dos = null;
	// - write out the serialized
	try
	{
		String s = new String(Codecs.base64Encode(serializedMessage));
		int l = s.length();
		int n = l / LINE_SIZE;
		int i;
		
		fos = new BufferedOutputStream(stream);
		dos = new DataOutputStream(fos);
		// - write the initialisation
		dos.writeBytes(HEADER + "\n");
		// - write of the rest
		for (i = 0; i < n; i++)
		{
			dos.writeBytes(s.substring(i*LINE_SIZE, (i+1)*LINE_SIZE) + "\n");
		}
		// - get the last bit, if there is any
		if (n*LINE_SIZE < l)
		{
			dos.writeBytes(s.substring(i*LINE_SIZE, s.length()) + "\n");
		}		
		dos.writeBytes(FOOTER + "\n");
		dos.flush();
	}
	catch (IOException ex)
	{
		ex.printStackTrace();
		throw new MessageException("httpProtocolWriteIOException");
	}
	finally
	{
		try
		{
			if (dos != null)
				dos.close();
			if (fos != null)
				fos.close();
		}
		catch (IOException ex1) {}
	}
}

}
