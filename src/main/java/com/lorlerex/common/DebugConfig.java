/*
 * Switches and hooks for debugging. As written, isSandbox always returns false and every report or
 * log hook ignores its arguments, so callers may invoke them unconditionally.
 */
package com.lorlerex.common;

import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.socket.Packet;
import com.libs.billing.util.BillingResult;

import java.util.List;

/**
 * <p>getName:DebugConfig</p>
 * 调试相关配置
 *
 */
public class DebugConfig {

    private static int sessionCode = -1;
    public static boolean isSandbox(){
        return false;
    }

    private static boolean forceSessionTimeout = false;




    public static void reportCodes(int packetCode, int errorCode){
        // ignore
    }

    public static void logRequest(Packet<?> request){
        // ignore
    }

    public static void logRequests(String url,List<Packet<?>> requestList){
        // ignore
    }

    public static void logResponse(BillingResult response){
        // ignore
    }

    public static void logMessage(String message){
        // ignore
    }

    public static void logWarning(String message){
        // ignore
    }

    public static void logError(FetchResult result){
        // ignore
    }


    /**
     * Overwrites the first two bytes of the caller's array in place, only when forceSessionTimeout
     * is set and the array is non-null; the array must then hold at least two bytes.
     */
    public static void applySessionTimeout(byte[] sessionKey) {
        // 强制设置为超时
        if(DebugConfig.forceSessionTimeout && sessionKey!=null){
            Logger2.info("force SessionKey timeout");
            sessionKey[0] = 0x06;
            sessionKey[1] = 0x0d;
        }
    }

    private static Boolean cachedFlag = null;

    /**
     * Public mutable flags, false by default, that other code may assign directly.
     */
    public static boolean enableLog = false;


    public static boolean enableTest = false;


    public static boolean enableDebug = false;

    public static void setDebug(boolean debug){}
}
