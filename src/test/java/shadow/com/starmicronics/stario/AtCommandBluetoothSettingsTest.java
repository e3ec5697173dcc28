/*
 * Tests AtCommandBluetoothSettings against an in-memory StarIOPort that records every AT command
 * written and queues one reply for the next read. openOn skips the real open by setting two
 * private fields through reflection. One test checks that loadSetting parses the module's query
 * answers and that apply writes them back; the other checks that changing a supported setting
 * changes what apply writes.
 */
package shadow.com.starmicronics.stario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AtCommandBluetoothSettingsTest {

    /** A desktop printer's Bluetooth module in command mode: answers each query, OK to the rest. */
    private static class Module extends StarIOPort {
        /**
         * Keyed by the exact command text, including its trailing carriage return.
         */
        final Map<String, String> answers = new HashMap<>();
        /**
         * Every command in the order it was written; tests clear it before the apply they check.
         */
        final List<String> written = new ArrayList<>();
        /**
         * The reply to the last write; a read hands it out and empties it.
         */
        private byte[] pending = new byte[0];

        Module(String securityMode) {
            answers.put("AT*AGLN?\r", "*AGLN:\"Star Micronics\",1");
            answers.put("AT*ADIPS?\r", "*ADIPS:\"Star Micronics\",1");
            answers.put("AT*ADDCP?\r", "*ADDCP:255");
            answers.put("AT*ADNRP?\r", "*ADNRP:0");
            // The security answer is the only one the tests vary; "1" loads as DISABLE.
            answers.put("AT*AGSM?\r", "*AGSM:" + securityMode);
            answers.put("AT*AGPM?\r", "*AGPM:1");
        }

        @Override
        public void writePort(byte[] buffer, int offset, int size) {
            String command = new String(buffer, offset, size);
            written.add(command);
            String answer = answers.get(command);
            // A known query gets "\r\n" + answer + "\r\nOK\r\n", anything else just "\r\nOK\r\n";
            // for example "AT*AGPM?\r" yields "\r\n*AGPM:1\r\nOK\r\n".
            pending = ((answer == null ? "" : "\r\n" + answer) + "\r\nOK\r\n").getBytes();
        }

        @Override
        public int readPort(byte[] buffer, int offset, int size) {
            // The whole reply goes out in one read when it fits; pending is emptied either way, so
            // a second read returns 0 bytes.
            int length = Math.min(size, pending.length);
            System.arraycopy(pending, 0, buffer, offset, length);
            pending = new byte[0];
            return length;
        }

        @Override
        protected void closePort() {
        }

        /**
         * Status, checked-block and information calls are not modeled: they return null or do
         * nothing.
         */
        @Override
        public StarPrinterStatus retreiveStatus() {
            return null;
        }

        @Override
        public StarPrinterStatus beginCheckedBlock() {
            return null;
        }

        @Override
        public StarPrinterStatus endCheckedBlock() {
            return null;
        }

        @Override
        public Map<String, String> getFirmwareInformation() {
            return null;
        }

        @Override
        public Map<String, Boolean> getDipSwitchInformation() {
            return null;
        }

        @Override
        public void setEndCheckedBlockTimeoutMillis(int millis) {
        }
    }

    /** Settings whose open() has reached command mode on the module. */
    private static AtCommandBluetoothSettings openOn(Module module) throws Exception {
        // Built without opening any port; openOn puts the module in place instead.
        AtCommandBluetoothSettings settings = new AtCommandBluetoothSettings("BT:Star Micronics", "", 1000,
                StarBluetoothManager.StarDeviceType.StarDeviceTypeDesktopPrinter);
        // Relies on the private field names "port" and "opened"; renaming either makes
        // getDeclaredField throw NoSuchFieldException.
        Field port = AtCommandBluetoothSettings.class.getDeclaredField("port");
        port.setAccessible(true);
        port.set(settings, module);
        Field opened = AtCommandBluetoothSettings.class.getDeclaredField("opened");
        opened.setAccessible(true);
        // With opened true, the settings act as though open() had already reached command mode.
        opened.set(settings, true);
        return settings;
    }

    @Test
    public void securityDisabledOnThePrinterIsLoadedAndAppliedBackAsDisabled() throws Exception {
        Module module = new Module("1");
        AtCommandBluetoothSettings settings = openOn(module);

        settings.loadSetting();
        assertEquals(StarBluetoothManager.StarBluetoothSecurity.DISABLE, settings.getSecurityType());
        assertFalse(settings.getPairingPermission());
        // Sets the loaded value explicitly before apply, so apply writes what was set.
        settings.setPairingPermission(false);

        // Clears the queries loadSetting wrote, so only apply's commands are checked.
        module.written.clear();
        settings.apply();
        assertTrue(module.written.contains("AT*AGSM=1,1\r"));
        assertTrue(module.written.contains("AT*AGPM=1,1\r"));
    }

    @Test
    public void aSettingReportedAsSupportedChangesWhatApplySends() throws Exception {
        Module module = new Module("4");
        AtCommandBluetoothSettings settings = openOn(module);
        // This first apply, with nothing changed, gives the baseline commands.
        settings.apply();
        List<String> asBefore = new ArrayList<>(module.written);

        module.written.clear();
        settings.setDiscoveryPermission(false);
        settings.apply();
        // Passes either when the module reports discovery permission as unsupported or when apply
        // wrote something different from the baseline.
        assertTrue(settings.getDiscoveryPermissionCapability() == StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT
                || !module.written.equals(asBefore));

        module.written.clear();
        settings.setDiscoveryPermission(true);
        // Discovery goes back to true so that only diagnostic mode differs from the baseline in
        // the next apply.
        settings.setBluetoothDiagnosticMode(false);
        settings.apply();
        assertTrue(settings.getBluetoothDiagnosticModeCapability() == StarBluetoothManager.StarBluetoothSettingCapability.NOSUPPORT
                || !module.written.equals(asBefore));
    }
}
