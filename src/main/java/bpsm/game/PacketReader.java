package bpsm.game;

final class PacketReader implements Runnable
{
	private ServerConnection connection;

	PacketReader( ServerConnection con )
	{
		connection = con;
	}

	public final void run()
	{
		// Vòng lặp đọc dữ liệu gửi về từ socket
		try
		{

			byte messageId;
			int dataLength;
			int bytesRead;
			byte[] dataBuffer;
			int currentOffset;

			while ( connection.isConnected() )
			{
                // đọc id của gói tin
				messageId = connection.inputStream.readByte();
                // giải mã id nếu kết nối đã được mã hoá
				if ( connection.encrypted )
				{
					messageId = ServerConnection.decryptByte( connection, messageId );
				}
                // đọc 2 byte nữa ( 2 byte có chiều dài của dữ liệu cần đọc ), lưu vào biến
                // 1 int có giá trị từ 0 đến 65535
				if ( connection.encrypted )
				{
					byte b1 = connection.inputStream.readByte();
					byte b2 = connection.inputStream.readByte();

					byte by1 = ServerConnection.decryptByte( connection, b1 );
					byte by2 = ServerConnection.decryptByte( connection, b2 );
                    // ghép 2 byte đã giải mã thành chiều dài dưới dạng số nguyên
					dataLength = ( ((int)by1&0xff) << 8 ) | (((int)by2&0xff));
				}
				else
				{
                    // đọc chiều dài dưới dạng unsigned short
					dataLength = connection.inputStream.readUnsignedShort();
				}

				// Read message data
                // mảng dataBuffer có chiều dài dataLength
				dataBuffer = new byte[ dataLength ];
                // đọc dữ liệu vào mảng dataBuffer
				bytesRead = 0;
				currentOffset = 0;
				while ( bytesRead != -1 && currentOffset < dataLength )
				{
					bytesRead = connection.inputStream.read( dataBuffer, currentOffset, dataLength-currentOffset );
					if ( bytesRead > 0 )
						currentOffset += bytesRead;
				}

				// cập nhật lại kích thước dữ liệu đã nhận
				connection.bytesReceived += currentOffset+5;
                // nếu dữ liệu được mã hoá thì duyệt từ đầu đến cuối mảng dataBuffer rồi thông qua encryptByte
				if ( connection.encrypted )
				{
					for ( int i=0; i<dataBuffer.length; i++ )
					{
						dataBuffer[i] = ServerConnection.decryptByte( connection, dataBuffer[i] );
					}
				}

				// Update the listener
                // tạo gói tin DataStreamBuffer từ dữ liệu nhận được từ server
				DataStreamBuffer packetBuffer = new DataStreamBuffer( messageId, dataBuffer);
				try
				{
                    // gói có id -27 chứa khoá mã hoá của phiên
					if ( packetBuffer.kind == -27 )
					{
						byte keySize = packetBuffer.getDataInput().readByte();
						connection.cipherKey = new byte[ keySize ];
						for ( int i=0; i<keySize; i++ )
						{
							connection.cipherKey[i] = packetBuffer.getDataInput().readByte();
						}
                        // mỗi byte của khoá được XOR với byte đứng trước nó
						for ( int i=0; i<connection.cipherKey.length-1; i++ )
						{
							connection.cipherKey[i+1] = (byte)(connection.cipherKey[i+1] ^ connection.cipherKey[i]);
						}
						connection.encrypted = true;
					}
					else
					{
						connection.listener.onMessage( packetBuffer );

					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
		}

		// Vòng đọc đã dừng trong khi kết nối vẫn được đánh dấu là đang mở: báo cho listener và đóng kết nối
		if ( connection.connected )
		{
			if ( connection.listener != null )
				connection.listener.onDisconnected();

			if ( ServerConnection.getConnection( connection ) != null )
				ServerConnection.shutdown( connection );
		}
	}
}
