/*
 * Checks Base64Util against standard padded Base64, and checks its decode-to-file helper. The
 * one-, two- and three-byte prefixes of "Man" produce two, one and zero padding characters. A
 * round trip of bytes above 0x7F checks that negative Java bytes survive.
 */
package com.syneren.librarybase.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Base64UtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void encodesWithPaddingAndDecodesBack() throws Exception {
        String[] expected = {"TQ==", "TWE=", "TWFu"};
        byte[] text = "Man".getBytes();
        // Worked values: n = 1 encodes "M" as TQ==, n = 2 encodes "Ma" as TWE=, and n = 3 encodes
        // "Man" as TWFu.
        for (int n = 1; n <= 3; n++) {
            byte[] bytes = java.util.Arrays.copyOf(text, n);
            assertEquals(expected[n - 1], Base64Util.base64Encode(bytes));
            assertArrayEquals(bytes, Base64Util.base64Decode(expected[n - 1]));
        }
        byte[] high = {(byte) 0xFF, (byte) 0xEE, 0x01};
        assertArrayEquals(high, Base64Util.base64Decode(Base64Util.base64Encode(high)));
    }

    @Test
    public void decodeToFileCreatesTheMissingFolder() throws Exception {
        // The folders a/b do not exist yet, so decodeToFile must create the parent directories
        // before writing.
        File out = new File(folder.getRoot(), "a/b/out.bin");

        Base64Util.decodeToFile(out.getPath(), "TWFu");

        assertArrayEquals("Man".getBytes(), Files.readAllBytes(out.toPath()));
    }
}
