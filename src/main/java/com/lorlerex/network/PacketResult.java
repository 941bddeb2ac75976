/*
 * PacketUtil fills the public fields after construction; body stays null unless parsing succeeds.
 */
package com.lorlerex.network;

import com.lorlerex.network.proto.ResponseInfo;

/**
 * A parsed reply: its result code, its head, and its body when the code is SUCCESS.
 */
public class PacketResult<T> {
    public ResultCode resultCode;
    public ResponseInfo head;
    public T body;

    public PacketResult(ResultCode resultCode) {
        this.resultCode = resultCode;
    }
}
