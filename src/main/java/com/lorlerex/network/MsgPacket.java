/*
 * Frames a Message2 for the socket: an 8-byte header whose first four bytes hold the body length
 * in little-endian order, followed by the serialized message. encode builds that frame, and parse
 * reads one back from a byte buffer, reporting how many bytes it needs or has consumed. parse also
 * takes the packet id from the parsed head. duplicate builds a fresh packet for resending, copying
 * the head and retry settings from this one.
 */
package com.lorlerex.network;

import com.lorlerex.network.proto.CommandNames;
import com.lorlerex.network.proto.Message2;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.common.Logger2;

/**
 * 
 * 当前与服务器以MsgHead协议体作为数据对象进行传输的Packet子类，一般用户自定义的Packet类都直接或间接的继承该类
 * 
 */
public class MsgPacket extends Packet<Message2>
{

    @Override
    public Packet copy()
    {
        return duplicate();
    }
    
    public MsgPacket duplicate()
    {
        MsgPacket packet = new MsgPacket();
        Message2 newMsg = new Message2();
        newMsg.setContent(body.getContent());
        //深度复制ResponseInfo 避免多线程的影响
        ResponseInfo newMsgHead = new ResponseInfo();
        // The head is copied by serializing it and merging it back; if that throws, the new packet
        // shares the original head object, and the id below is then written into it.
        try
        {
            newMsgHead.mergeFrom(body.getHead().toByteArray());
        }
        catch (Throwable e)
        {
            Logger2.debug(e);
            newMsgHead = body.getHead();
        }
        // The head takes the id of the new packet rather than keeping the old one.
        newMsgHead.setPacketId(packet.getId());   //这里可能需要死循环，直到有id不一样
        newMsg.setHead(newMsgHead);
        packet.setBody(newMsg);
        packet.listener = this.listener; //listener分发结果必须复制 否则无法重试
        packet.timeout = this.timeout;
        packet.flags = this.flags;
        packet.retryLimit = this.retryLimit;
        // The attempt count carries over, so the copy's retries continue from this packet's count.
        packet.attempt = this.attempt;
        return packet;
    }

    private void extractUin(Message2 msg)
    {
        ResponseInfo msgHead = msg.getHead();
        id = msgHead.getPacketId();
    }

    /**
     * Returns -1 for bad data, the full frame length when the frame is complete or more bytes are
     * needed, and 8 while even the header is incomplete. Example: offset 0, dataLen 50 and a body
     * length of 100 give 108, asking for 108 bytes.
     */
    @Override
    public int parse(byte[] data, int offset, int dataLen)
    {
        final int packetLen = 8; // 8字节包头, 前4字节为数据内容长度
        int readCount = 8; // 需要读取或成功读取数据的个数，如果返回-1表示数据错误
        Logger2.debug("MsgPacket", "parse [" + offset + "~" + dataLen + "]");
        if (offset + packetLen <= dataLen)
        {
            byte[] head = new byte[packetLen];
            System.arraycopy(data, offset, head, 0, packetLen);

            int bodyLen = readLength(head);
            // Lengths must be from 1 to 10485760 (10 MiB); a length whose top bit is set reads as
            // negative and is rejected here too.
            if (bodyLen > 0 && bodyLen <= 10485760)
            {
                sentCount = packetLen + bodyLen;
                if (sentCount + offset > dataLen)
                {
                    // 字节数不够，返回完整包长度表示需要继续读
                    readCount = sentCount;
                }
                else
                {
                    // 读出内容
                    byte[] content = new byte[bodyLen];
                    System.arraycopy(data, offset + packetLen, content, 0, bodyLen);

                    // 解析有可能抛出异常
                    Message2 msg = null;
                    try
                    {
                        msg = Message2.parseFrom(content);
                    }
                    catch (Exception e)
                    {
                        Logger2.debug("MsgPacket", e);
                    }
                    if (msg == null)
                    {
                        // A body that fails to parse marks the data as corrupt rather than
                        // incomplete.
                        readCount = -1;
                    }
                    else
                    {
                        body = msg;
                        extractUin(body);
                        readCount = sentCount;
                        Logger2.debug("MsgPacket", "parsed packetLen=" + sentCount);
                    }
                }
            }
            else
            {
                Logger2.debug("MsgPacket", "错误的数据包长度: " + bodyLen);
                readCount = -1;
            }
        }
        return readCount;
    }

    private int readLength(byte[] head)
    {
        // Little-endian: header bytes 10 00 00 00 read as 16.
        return ((head[0] & 0xFF)) | ((head[1] & 0xFF) << 8) | ((head[2] & 0xFF) << 16) | ((head[3] & 0xFF) << 24);
    }

    @Override
    public byte[] encode()
    {
        byte[] src = body.toByteArray();
        int srcLen = src.length;
        // Bytes 4 to 7 of the header stay zero.
        byte[] result = new byte[8 + srcLen];
        result[0] = (byte) (srcLen & 0xFF);
        result[1] = (byte) ((srcLen >>> 8) & 0xFF);
        result[2] = (byte) ((srcLen >>> 16) & 0xFF);
        result[3] = (byte) ((srcLen >>> 24) & 0xFF);
        System.arraycopy(src, 0, result, 8, srcLen);
        sentCount = result.length;
        return result;
    }

    @Override
    public String toString()
    {
        return super.toString() + " " + (body == null ? "CMD=null" : "CMD=" + CommandNames.commandName(body.getHead().getCmd()));
    }

}
