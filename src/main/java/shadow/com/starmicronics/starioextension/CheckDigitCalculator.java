/*
 * Returns the ASCII check digit for the first length digits of payload. Weights alternate 3 and 1,
 * starting with 3 on the last digit, and the result is (10 - sum mod 10) mod 10, e.g. "12" gives
 * '3'.
 */
package shadow.com.starmicronics.starioextension;

class CheckDigitCalculator {

    static byte computeCheckDigit(byte[] payload, int length) {
        if (payload.length < length) {
            throw new IllegalStateException();
        }

        int syndrome = 0;
        for (int i = length - 1; i >= 0; i--) {
            syndrome += (payload[i] - '0') * (((length - 1) % 2 + i) % 2 == 0 ? 3 : 1);
        }
        syndrome %= 10;
        if(syndrome != 0) {
            syndrome = 10 - syndrome;
        }
        return (byte)(syndrome + '0');
    }
}
