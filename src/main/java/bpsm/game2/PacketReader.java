/*
 * Background loop that reads framed packets from a ServerConnection until it disconnects or a
 * stream read fails. Each frame is a type byte, a two-byte big-endian length and the payload; once
 * the connection is marked encrypted, each of these bytes goes through
 * ServerConnection.encryptWithKey in stream order. The key packet is handled here, every other
 * packet goes to the listener as a DataBuffer, and on exit a connection still flagged connected
 * notifies the listener and is reset.
 */
package bpsm.game2;

final class PacketReader
  implements Runnable
{
  private ServerConnection connection;
  
  PacketReader(ServerConnection connection)
  {
    this.connection = connection;
  }
  
  public final void run()
  {
    try
    {
      while (connection.isConnected())
      {
        PacketReader reader = this;
        byte header = 0;
        int payloadLength = 0;
        header = reader.connection.input.readByte();
        if (reader.connection.encrypted) {
          header = ServerConnection.encryptWithKey(reader.connection, header);
        }
        if (reader.connection.encrypted)
        {
          byte lengthHigh = reader.connection.input.readByte();
          byte lengthLow = reader.connection.input.readByte();
          lengthHigh = ServerConnection.encryptWithKey(reader.connection, lengthHigh);
          lengthLow = ServerConnection.encryptWithKey(reader.connection, lengthLow);
          // The two decoded length bytes combine high first, so 0x01 and 0x2C give 300.
          payloadLength = (lengthHigh & 0xFF) << 8 | lengthLow & 0xFF;
        }
        else
        {
          payloadLength = (int)reader.connection.input.readUnsignedShort();
        }
        byte[] payload = new byte[payloadLength];
        
        int totalRead = 0;
        int bytesRead = 0;
        // read can return fewer bytes than asked, so it repeats until the payload is full or the
        // stream ends with -1.
        while ((totalRead != -1) && (bytesRead < payloadLength))
        {
          totalRead = reader.connection.input.read(payload, bytesRead, payloadLength - bytesRead);
          if (totalRead > 0) {
            bytesRead += totalRead;
          }
        }
        reader.connection.bytesReceived += bytesRead + 5;
        if (reader.connection.encrypted) {
          for (int i = 0; i < payload.length; i++) {
            payload[i] = ServerConnection.encryptWithKey(reader.connection, payload[i]);
          }
        }
        DataBuffer buffer = new DataBuffer(header, payload);
        // A failure while handling one packet is printed and reading goes on; only a failure in
        // the stream reads ends the loop.
        try
        {
          // type -27 carries the session key; every later packet is decoded with it
          if (buffer.type == -27)
          {
            byte keyLen = buffer.input().readByte();
            reader.connection.key = new byte[keyLen];
            for (int i = 0; i < keyLen; i = (short)(i + 1)) {
              reader.connection.key[i] = buffer.input().readByte();
            }
            // The key is chained in place, each byte XORed with the already updated one before it,
            // so {1, 2, 4} becomes {1, 3, 7}.
            for (int i = 0; i < reader.connection.key.length - 1; i++) {
              reader.connection.key[(i + 1)] = ((byte)(reader.connection.key[(i + 1)] ^ reader.connection.key[i]));
            }
            reader.connection.encrypted = true;
          }
          else
          {
            this.connection.listener.handlePacket(buffer);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    catch (Exception ignored) {}
    if (this.connection.connected)
    {
      if (this.connection.listener != null) {
        this.connection.listener.onDisconnected();
      }
      if (ServerConnection.getSocket(this.connection) != null) {
        ServerConnection.reset(this.connection);
      }
    }
  }
}
