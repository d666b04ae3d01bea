/*
 * Tests the helper objects directly: the connection and VPN checks, the hash, the app-list task,
 * the font setters and the two ciphers. The AES results are decrypted with the standard Cipher
 * API, so each encrypt method is checked against a known mode rather than against its own decrypt.
 * TripleDES is checked by a round trip and by capturing what its main prints.
 */
package com.lansavel.entsd;

import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lansavel.entsd.helper.AppUtils;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import host.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** AppUtils, AESProvider and TripleDES. */
public class HelpersTest extends AppTestBase {
    @Test
    public void connectionAndVpnChecks() throws Exception {
        assertTrue(AppUtils.INSTANCE.isConnAvailable(app));
        // The VPN check is compared with whether a tun0 interface is up on the test machine, so
        // the test holds either way.
        NetworkInterface tun0 = NetworkInterface.getByName("tun0");
        assertEquals(tun0 != null && tun0.isUp(), AppUtils.INSTANCE.isVpnConnectionActive());
        offline();
        assertFalse(AppUtils.INSTANCE.isConnAvailable(app));
    }

    @Test
    public void hashCodeCombinesTheEvenAndOddCharactersWithTheUserId() {
        // l = ((5 << 5) + 5) ^ 'a' = 196, r = ((5 << 5) + 5) ^ 'b' = 199; 196 + 199 * 2
        assertEquals(594L, AppUtils.INSTANCE.getHashCode("ab", 2L, 5));
        // An odd length ends on the even hash alone: r stays 5.
        assertEquals(196L + 5 * 3, AppUtils.INSTANCE.getHashCode("a", 3L, 5));
    }

    @Test
    public void appListCollectsTheLauncherPackages() {
        // Clears the collected list first, since the helper object keeps it between tests.
        AppUtils.INSTANCE.setPackagea("");
        new AppUtils.getAppList(app).execute();
        // The task runs in the background, so the list is polled; each package is followed by ";".
        assertTrue(Host.waitFor(() -> AppUtils.INSTANCE.getPackageb().contains("com.lansavel.entsd;")));
    }

    @Test
    public void textStylesSetTheBundledFont() {
        TextView text = new TextView(app);
        EditText edit = new EditText(app);
        Button button = new Button(app);
        AppUtils.INSTANCE.textstyle(text, app);
        AppUtils.INSTANCE.textstyleedit(edit, app);
        AppUtils.INSTANCE.textstylebutton(button, app);
        // All three setters must give the same non-null typeface.
        assertNotNull(text.getTypeface());
        assertEquals(text.getTypeface(), edit.getTypeface());
        assertEquals(text.getTypeface(), button.getTypeface());
    }

    @Test
    public void aesEncryptionsDecryptBack() throws Exception {
        String key = "0123456789abcdefXYZ";
        // The 19-character key is cut to its first 16 characters, which are 16 bytes in UTF-8 and
        // so a valid AES-128 key.
        byte[] keyBytes = key.substring(0, 16).getBytes(StandardCharsets.UTF_8);

        // encrypt is expected to use the plain "AES" mode with Base64 output without line breaks.
        Cipher ecb = Cipher.getInstance("AES");
        ecb.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        String plain = new String(ecb.doFinal(Base64.decode(AESProvider.INSTANCE.encrypt("hello", key.substring(0, 16)), Base64.NO_WRAP)), StandardCharsets.UTF_8);
        assertEquals("hello", plain);

        Cipher cbc = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Encrypt gets the full key and must still use its first 16 bytes, both as the key and as
        // the IV in CBC with PKCS5 padding.
        cbc.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        assertEquals("hello", new String(cbc.doFinal(Base64.decode(AESProvider.INSTANCE.Encrypt("hello", key), Base64.NO_WRAP)), StandardCharsets.UTF_8));
        // A key of the wrong length fails and gives an empty text.
        assertEquals("", AESProvider.INSTANCE.encrypt("hello", "short"));
    }

    @Test
    public void tripleDesRoundTripAndMain() throws Exception {
        // A 24-character key gives 24 bytes, the size of a triple-DES key.
        TripleDES des = new TripleDES("0123456789abcdefghijklmn");
        byte[] block = {1, 2, 3, 4, 5, 6, 7, 8};
        byte[] crypted = des.encrypt(block);
        assertFalse(java.util.Arrays.equals(block, crypted));
        assertArrayEquals(block, des.decrypt(crypted));
        // The key is the caller's: another key gives another text.
        assertFalse(java.util.Arrays.equals(crypted, new TripleDES("nmlkjihgfedcba9876543210").encrypt(block)));

        // System.out is swapped to capture what main prints, and the finally block restores it
        // even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            TripleDES.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Lines are trimmed so a trailing "\r" can't break the comparison; the first and last
        // lines must carry the same value.
        String[] lines = printed.toString("UTF-8").trim().split("\n");
        assertEquals("Before encryption = 41205fffba666cf", lines[0].trim());
        assertTrue(lines[1].startsWith("Encrypted = "));
        assertEquals("Decrypted = 41205fffba666cf", lines[2].trim());
    }
}
