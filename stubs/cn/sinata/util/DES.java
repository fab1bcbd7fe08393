/* Stand-in for the sinata utility's DES: DES/CBC/PKCS5Padding through javax.crypto with the key
 * below (also the IV), cipher text as Base64. encrypt is what the other side (the server stand-in)
 * uses to make what ResultData.getDecodeDesString decrypts. */
package cn.sinata.util;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DES {

    private static final String TAG = "DES";
    /** 8 字节密钥，同时作为 IV */
    private static final String KEY = "slcxsj18";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** 明文 UTF-8 加密后转 Base64；出错返回 null */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "encrypt: " + e);
            return null;
        }
    }

    /** Base64 密文解密为 UTF-8 明文；不是本密钥加密的内容返回 null */
    public static String decrypt(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(encoded, Base64.DEFAULT);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), UTF8);
        } catch (Exception e) {
            Log.e(TAG, "decrypt: " + e);
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = KEY.getBytes(UTF8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(key));
        return cipher;
    }
}
