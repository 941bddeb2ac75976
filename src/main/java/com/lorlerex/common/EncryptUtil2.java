/*
 * Provides static crypto helpers: MD5 digests, AES in ECB mode without padding, RSA encryption
 * with a public key, and a reversible byte scramble. initAesKey and initRsaKey must run first to
 * fill the shared static ciphers that aesEncrypt, aesDecryptTruncated and rsaEncrypt read. The
 * WithKey variants build a one-off cipher instead. Every cipher is built by createCipher, and
 * every encrypt or decrypt goes through doCipher; both log failures and return null rather than
 * throw. encodeBytes and decodeBytes use a config flag to decide whether to apply the scramble.
 */
package com.lorlerex.common;

import com.lorlerex.boot.BaseEngine;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>EncryptUtil，这一个类用到java的加密包</p>
 *
 */
public class EncryptUtil2 {


    // 加解密算法对象实例
    public static Cipher aesEncryptCipher = null;
    /**
     * Both AES fields stay null until initAesKey runs, and each later call replaces them.
     */
    public static Cipher aesDecryptCipher = null;

    /**
     * These are filled by initRsaKey from the same public key in both modes; rsaEncrypt reads only
     * the encrypt one.
     */
    public static Cipher rsaEncryptCipher = null;
    public static Cipher rsaDecryptCipher = null;

    public static String md5Hex(String source){
        String result = null;
        // An out-of-memory error is handed to the engine, and the result stays null.
        try{
            byte[] buffer = md5(source);
            result = DataCodec.bytesToHex(buffer);
        }catch(OutOfMemoryError e){
            BaseEngine.getInstance().onOutOfMemory(e);
        }
        return result;
    }

    /**
     * <p>md5加密</p>
     *
     * @param content 加密的内容
     * @return 加密后的byte数组
     */
    public static byte[] md5(String content) {
        byte[] ret = null;
        // Hashes the UTF-8 bytes of content; any failure, including a null content, is swallowed
        // and null is returned.
        try {
            byte[] indata = content.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(indata);
            ret = md.digest();
        } catch (Exception e) {
            // ignore exception
        }
        return ret;
    }



    public static boolean initRsaKey(byte[] publicKey){
        // Parsing happens only while either RSA cipher is still null. Once both are set, later
        // calls return true without reading publicKey, so the first key stays in effect.
        if(rsaEncryptCipher == null || rsaDecryptCipher == null){
            RSAPublicKey key = parseRsaPublicKey(publicKey);
            if(key == null)return false;
            rsaEncryptCipher = createCipher("RSA/ECB/PKCS1Padding",Cipher.ENCRYPT_MODE,key);
            rsaDecryptCipher = createCipher("RSA/ECB/PKCS1Padding",Cipher.DECRYPT_MODE,key);
        }
        return true;
    }

    /**
     * 初始化AES密钥
     * @return
     */
    public static boolean initAesKey(byte[] keyBytes){
        // Success is reported for any non-empty array. A key length AES rejects shows up later as
        // a null cipher, which aesEncrypt reports as not initialised.
        if(keyBytes == null || keyBytes.length == 0)return false;
        // This locks only on the caller's array, so it serialises just those calls that pass the
        // same array instance.
        synchronized(keyBytes){
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES/ECB/NoPadding");
            aesEncryptCipher = createCipher("AES/ECB/NoPadding",Cipher.ENCRYPT_MODE,key);
            aesDecryptCipher = createCipher("AES/ECB/NoPadding",Cipher.DECRYPT_MODE,key);
        }

        return true;
    }

    private static Cipher createCipher(String algorithm, int encryptMode, Key key) {
        try {
            // 加解密算法对象实例
            Cipher aes = Cipher.getInstance(algorithm);

            // Mode and key are fixed here, and the returned cipher can be reused for repeated
            // doFinal calls.
            aes.init(encryptMode, key);
            return aes;

        } catch ( NoSuchAlgorithmException ex ) {
            Logger2.info("BaseEncryptUtil","无此加解密算法");
            Logger2.info("BaseEncryptUtil",ex);
        } catch ( NoSuchPaddingException ex ) {
            Logger2.info("BaseEncryptUtil","无此Padding加解密算法");
            Logger2.info("BaseEncryptUtil",ex);
        } catch ( InvalidKeyException ex ) {
            Logger2.info("BaseEncryptUtil","公钥非法,请检查");
            Logger2.info("BaseEncryptUtil",ex);
        } catch(Exception e){
            Logger2.info("BaseEncryptUtil",e);
        }
        // This is reached only after one of the catches above has logged, so callers must treat
        // null as failure.
        return null;
    }

    /**
     * AES 加密
     * @param content
     * @return
     */
    public static byte[] aesEncrypt(byte[] content){
        if(aesEncryptCipher == null){
            Logger2.warn("AES not INIT！");
            return null;
        }
        //以16为单位进行加密，如果大小不足时，NoPadding模式在创建对象的时候要保证加密对象是16的倍数
        if(content.length%16!=0){
            byte[] temp;
            try{
                // Rounds up to the next multiple of 16. For example, 20 bytes gives (20/16+1)*16 =
                // 32, leaving 12 trailing zero bytes; a length already divisible by 16 skips this.
                temp = new byte[(content.length/16+1)*16];
            }catch(OutOfMemoryError e){
                BaseEngine.getInstance().onOutOfMemory(e);
                return null;
            }
            System.arraycopy(content, 0, temp, 0,	content.length);
            for (int i = content.length; i < temp.length; i++) {
                temp[i] = 0;
            }
            content = temp;
        }

        // The zero bytes become part of the ciphertext, so the decrypting side needs the original
        // length to trim them.
        return doCipher(aesEncryptCipher,content);
    }

    public static byte[] aesEncryptWithKey(String key,byte[] content) {
        try {
    		// Builds a fresh cipher from the UTF-8 bytes of key and leaves the shared static one
    		// untouched. If AES rejects the key length, createCipher returns null and doCipher
    		// then yields null.
    		Cipher aesEncryptCipher = createCipher("AES/ECB/NoPadding",Cipher.ENCRYPT_MODE,new SecretKeySpec(key.getBytes("utf-8"), "AES/ECB/NoPadding"));
        
    		//以16为单位进行加密，如果大小不足时，NoPadding模式在创建对象的时候要保证加密对象是16的倍数
        if(content.length%16!=0){
            byte[] temp;
            try{
                // This is the same zero padding to a multiple of 16 as in aesEncrypt.
                temp = new byte[(content.length/16+1)*16];
            }catch(OutOfMemoryError e){
                BaseEngine.getInstance().onOutOfMemory(e);
                return null;
            }
            System.arraycopy(content, 0, temp, 0,	content.length);
            for (int i = content.length; i < temp.length; i++) {
                temp[i] = 0;
            }
            content = temp;
        }
            return doCipher(aesEncryptCipher, content);
        } catch(Exception e) {
        	e.printStackTrace();
        	return null;
        }
    }

    /**
     * AES数组解密，需要将buff截取到原长度
     * @param buff
     * @param size
     * @return
     */
    public static byte[] aesDecryptTruncated(byte[] buff,int size){
        // Returns null until initAesKey has set the decrypt cipher.
        if(aesDecryptCipher == null)return null;

        byte[] temp = doCipher(aesDecryptCipher,buff);
        // Decrypted output still carries the zero padding, so size is the plain length to cut back
        // to.
        if(temp==null || temp.length==size){
            return temp;
        } else { //长度不一样时，需要进行裁剪和赋值
            byte[] data;
            try{
                data = new byte[size];
            }catch(OutOfMemoryError e){
                BaseEngine.getInstance().onOutOfMemory(e);
                return null;
            }
            // For example, 32 decrypted bytes with size 20 yields the first 20 bytes.
            System.arraycopy(temp, 0, data, 0, data.length);
            return data;
        }
    }

    public static byte[] aesDecryptWithKey(byte[] key,byte[] buff,int size){
        if(key == null || buff == null){
            return null;
        }
        // Only the lengths are logged, not the key or data bytes.
        Logger2.info("BaseEncryptUtil","AES解密：key.length"+key.length+",data.length"+buff.length);
        // This is a per-call cipher, so the static AES state is neither used nor changed.
        Cipher aesDecryptCipher = createCipher("AES/ECB/NoPadding",Cipher.DECRYPT_MODE,new SecretKeySpec(key, "AES/ECB/NoPadding"));
        
        if(aesDecryptCipher == null)return null;

        byte[] temp = doCipher(aesDecryptCipher,buff);
        if(temp==null || temp.length==size){
            return temp;
        } else { //长度不一样时，需要进行裁剪和赋值
            byte[] data;
            try{
                // Math.min keeps the copy within the decrypted data: 32 bytes with size 20 gives
                // 20, while size 40 gives all 32.
                data = new byte[Math.min(temp.length, size)];
            }catch(OutOfMemoryError e){
                BaseEngine.getInstance().onOutOfMemory(e);
                return null;
            }
            System.arraycopy(temp, 0, data, 0, data.length);
            return data;
        }
    }

    private static byte[] doCipher(Cipher cipher,byte[] buff){
        byte [] temp = null;
        // A null cipher or buffer returns null without calling doFinal, which lets callers pass
        // createCipher's result straight through.
        if(cipher != null && buff != null){
            try{
                temp = cipher.doFinal(buff);
            }catch( IllegalBlockSizeException e ) {
                Logger2.info("BaseEncryptUtil","加解密数据长度非法");
                Logger2.info("BaseEncryptUtil",e);
            } catch( BadPaddingException e ) {
                Logger2.info("BaseEncryptUtil","加解密数据已损坏");
                Logger2.info("BaseEncryptUtil",e);
            } catch(Exception e){
                Logger2.info("BaseEncryptUtil",e);
            }catch(OutOfMemoryError e){
                // OutOfMemoryError is an Error rather than an Exception, so the catch above does
                // not take it.
                BaseEngine.getInstance().onOutOfMemory(e);
            }
        }

        return temp;
    }

    private static RSAPublicKey parseRsaPublicKey(byte[] buff){
        if(buff == null){
            return null;
        } else {
            try {
                // 初始化公钥
                X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(buff);
                // Asks for the provider registered as BC. If no such provider is registered, the
                // generic catch logs the error and null is returned.
                KeyFactory keyFactory = KeyFactory.getInstance("RSA","BC");
                return (RSAPublicKey)keyFactory.generatePublic(pubKeySpec);
            } catch( NoSuchAlgorithmException ex ) { Logger2.info("BaseEncryptUtil","无此算法");
            Logger2.info("BaseEncryptUtil",ex);
            } catch( InvalidKeySpecException ex ) { Logger2.info("BaseEncryptUtil","公钥非法");
            Logger2.info("BaseEncryptUtil",ex);
            } catch(NullPointerException ex) { 	  Logger2.info("BaseEncryptUtil","公钥数据为空");
            Logger2.info("BaseEncryptUtil",ex);
            } catch(Exception e){
                Logger2.info("BaseEncryptUtil",e);
            }

            return null;
        }
    }

    public static byte[] rsaEncrypt(byte[] buff){
        if(rsaEncryptCipher == null){
            Logger2.warn("RSA not INIT！");
            return null;
        }else{
            // PKCS#1 v1.5 padding caps the input at the key size in bytes minus 11. Longer input
            // fails in doFinal and comes back as null.
            return doCipher(rsaEncryptCipher,buff);
        }
    }

    /**
     *
     *
     * 异或掩码混淆算法
     * @param buff
     * @return
     */
    private static byte[] xorObfuscate(byte[] buff){
        if(buff==null){
            return null;
        } else {
            int size = buff.length;
            byte[] data = new byte[size];
            for(int i=0; i<size; i++){
                // XORing with the same constant twice restores each byte, so this function is its
                // own inverse.
                data[i] = (byte) (buff[i] ^ 0x78);
            }
            return data;
        }
    }

    //字节块交换混淆算法(0 == 4;   8==12)
    private static byte[] swapBlocks(byte[] buff){
        if(buff==null){
            return null;
        } else {
            // Works on a copy, so the caller's array is left unchanged.
            byte[] data = Arrays.copyOf(buff, buff.length);
            int size = data.length;
            // Swaps byte i with byte i+4 in each 8-byte group. For example, length 13 swaps 0/4
            // and 8/12, while length 12 swaps only 0/4, since 12 is not below 12.
            for(int i=0; i+4 < size; i+=8){
                byte k = data[i];
                data[i] = data[i+4];
                data[i+4] = k;
            }
            return data;
        }
    }

    /**
     * 解码混淆的字节数组
     * @param buff
     * @param cfg
     * @return
     */
    public static byte[] decodeBytes(byte[] buff,Integer cfg){
        // Returns buff as is when cfg is 1; otherwise it applies XOR and then the swap. Both steps
        // are self-inverse and commute, so the combined step undoes itself.
        return cfg!=null && cfg.intValue()==1 ? buff : swapBlocks(xorObfuscate(buff));
    }

    /**
     * 编码字节数组，获取混淆字节数组
     *
     * @param buff
     *            期望编码的字节数组
     * @param cfg
     *            配置参数
     * @return 编码后的字节数组
     */
    public static byte[] encodeBytes(byte[] buff, Integer cfg) {
        // The scramble is applied only when cfg is 1; a null or any other value returns buff
        // untouched. Applying the same combined step again reverses it.
        return cfg != null && cfg.intValue() == 1 ? swapBlocks(xorObfuscate(buff)) : buff;
    }

}
