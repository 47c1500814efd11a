/*
 * Checks how the sandbox policy objects are filled, first from a login against an SDP gateway and
 * then by using Config, WatermarkBean and WatermarkConfig directly. Filled configs are read back
 * from ConfigManager.getConfig by config id. Bad input does not throw: it leaves zero or leaves a
 * flag out, and writes an error or warning line to sdk.log, which the second test reads.
 */
package com.garsadex.sdk.sandbox.config;

import static com.garsadex.sdk.SdkTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garsadex.sdk.SFLog;
import com.garsadex.sdk.SdkTestSupport;
import com.garsadex.sdk.sandbox.business.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import gateway.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class SandboxConfigTest {

    @Before
    public void setUp() {
        SdkTestSupport.initSdk();
    }

    @Test
    public void loginFillsTheSandboxPolicy() throws Exception {
        GatewayServer gateway = GatewayServer.start(0, "SDP");
        try {
            // The gateway is stopped before the checks, so the policy must persist in
            // ConfigManager after the login.
            login(gateway, "alice", "alice123");
        } finally {
            gateway.stop();
        }
        WatermarkConfig watermark = (WatermarkConfig) ConfigManager.getConfig(Config.CONFIG_WATER_MARK);
        assertEquals("Alice", watermark.text);
        assertEquals(14, watermark.textSize);
        assertEquals(-30, watermark.gradient);
        assertEquals(0x33000000, watermark.textColor);
        // The flags form a bit mask; the login policy sets the bits 1, 2, 4 and 16.
        assertEquals(1 | 2 | 4 | 16, watermark.flags);
        assertEquals("13800000001", watermark.phoneNumber);
        FileConfig files = (FileConfig) ConfigManager.getConfig(Config.CONFIG_FILE_OPERATION);
        assertTrue(files.isDisableDomainFile());
        assertEquals(Collections.singleton("com.garsadex.portal"), files.getWhiteList());
    }

    @Test
    public void configRulesAndSandboxLogLines() throws Exception {
        Config config = new Config(true);
        config.addEntry(new Config.ConfigEntry(false, "copy"));
        config.addEntry(new Config.ConfigEntry(true, "paste"));
        // A false entry turns off "copy" even while the config is enabled, and disabling the whole
        // config turns off "paste" even though its entry is true.
        assertFalse(config.isMethodEnable("copy"));
        assertTrue(config.isMethodEnable("paste"));
        config.setEnabled(false);
        assertFalse(config.isMethodEnable("paste"));

        WatermarkBean bean = new WatermarkBean();
        // "12px" and "steep" fail integer parsing, so both values stay 0 and an error is logged.
        bean.setTextSize("12px");
        bean.setGradient("steep");
        assertEquals(0, bean.getTextSize());
        assertEquals(0, bean.getGradient());
        WatermarkConfig watermark = new WatermarkConfig();
        // The result 1 | 8 shows that 3 is not added as given (a warning is logged) while 8 is.
        watermark.addFlag(3);
        watermark.addFlag(8);
        assertEquals(1 | 8, watermark.flags);

        String log = new String(Files.readAllBytes(new File(SFLog.getSDKLogDir(), "sdk.log").toPath()));
        assertTrue(log.contains("E/WatermarkBean: water mark config error,mTextSize StringToInt NumberFormatException"));
        assertTrue(log.contains("W/WatermarkConfig: addFlag water mark flag invalid"));
    }
}
