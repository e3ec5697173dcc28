@file:JvmName("Strings")

package com.squareup.util

import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.Normalizer
import java.util.regex.Pattern

const val NBSP = "\u00A0";
const val ALLOWED_THRESHOLD = 3;

@JvmField
val UTF_8: Charset = Charset.forName("UTF-8")
@JvmField
val US_ASCII: Charset = Charset.forName("US-ASCII")

private val NON_DIGIT: Pattern = Pattern.compile("[^0-9]")
private val NON_PRINTABLE_ASCII = Pattern.compile("[^\\x20-\\x7E]")
private val SPACE: Pattern = Pattern.compile(" ")
private val WHITESPACE: Pattern = Pattern.compile("\\s")
private val UPPERCASE: Pattern = Pattern.compile("\\p{Lu}")
private val NOT_UPPERCASE_OR_WHITESPACE: Pattern = Pattern.compile("[[^\\p{Lu}]&&[\\S]]")
private val DIACRITICAL_MARK: Pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")

fun valueOrDefault(value: String?, defaultValue: String?): String? {
    return if (isBlank(value)) {
        defaultValue;
    } else {
        value;
    }
}

fun CharSequence?.isEmpty(): Boolean = isNullOrEmpty();

fun CharSequence?.nullIfBlank(): CharSequence? {
    return if (this == null || this.isBlank()) {
        null;
    } else {
        this;
    }
}

fun CharSequence?.valueOrEmpty(): String = this?.toString() ?: ""

fun String?.nullIfBlank(): String? {
    return if (this == null || this.isBlank()) {
        null;
    } else {
        this;
    }
}

fun isBlank(string: CharSequence?): Boolean {
    if (string.isEmpty()) {
        return true;
    }

    for (i in 0 until string!!.length) {
        if (!Character.isWhitespace(string[i])) {
            return false;
        }
    }
    return true;
}

fun String.getBytes(): ByteArray {
    return this.toByteArray(UTF_8);
}

fun ByteArray.getString(): String = toString(UTF_8)

fun String.createMD5Hash(): String = createHash(this, "MD5")

fun String.createSHA1Hash(): String = createHash(this, "SHA-1")

/**
 * Converts an 32-bit ip number to their Internet host address.
 */
fun ipAddressToString(ipAddress: Int): String? {
    // Integer has least significant byte first, InetAddress expects most significant byte first
    val address = ByteBuffer.allocate(Integer.BYTES).order(ByteOrder.LITTLE_ENDIAN);
    address.putInt(ipAddress);
    return try {
        InetAddress.getByAddress(address.array()).hostAddress;
    } catch (e: UnknownHostException) {
        null;
    }
}

/**
 * Indicates if there is a difference between values in the context of nullability and blankness.
 */
fun String?.hasTextDifference(thatVal: String?): Boolean {
    return !(isBlank(this) && isBlank(thatVal)) && (isBlank(this) || this != thatVal)
}

private fun createHash(text: String, algorithm: String): String {
    try {
        val digester = MessageDigest.getInstance(algorithm);
        digester.update(text.getBytes());

        val hashedBytes = digester.digest();

        val hex = StringBuilder();
        for (hashedByte in hashedBytes) {
            hex.append(Integer.toHexString(hashedByte.toInt() and 0xFF));
        }
        return hex.toString();
    } catch (e: NoSuchAlgorithmException) {
        throw AssertionError("Unable to construct MessageDigest for $algorithm");
    }
}

/**
 * Joins several objects with the specified separator.
 */
fun <T> join(separator: String, vararg values: T?): String? {
    return join(values, separator);
}

/**
 * Joins several objects with the specified separator.
 */
fun <T> join(array: Array<out T?>?, separator: String): String? {
    return join(array ?: return null, separator, 0, array.size);
}

/**
 * Joins several objects with the specified separator.
 */
fun <T> join(array: Array<out T?>?, separator: String, startIndex: Int, endIndex: Int): String? {
    val realArray = array ?: return null;

    val size = endIndex - startIndex;
    if (size <= 0) {
        return "";
    }
    val bufSize = size * ((if (realArray[startIndex] == null) 16 else realArray[startIndex]!!.toString().length) + 1);
    val buf = StringBuilder(bufSize);

    for (i in startIndex until endIndex) {
        if (i > startIndex) {
            buf.append(separator);
        }

        if (realArray[i] != null) {
            buf.append(realArray[i]);
        }
    }
    return buf.toString();
}

/**
 * Repeats a String [times] many times separated by [separator].
 */
fun joinRepeated(original: CharSequence, separator: CharSequence, times: Int): String {
    val buffer = StringBuilder()

    for (i in times downTo 1) {
        buffer.append(original);
        if (i > 1) {
            buffer.append(separator);
        }
    }
    return buffer.toString();
}

/**
 * Gets an approximate edit distance between this string and [s2].
 */
fun String.getDistance(s2: String): Int {
    if (this.isEmpty()) {
        return (if (!s2.isEmpty()) s2.length else 0);
    }

    if (s2.isEmpty()) {
        return this.length;
    }

    // offset1 is the current position, offset2 and seqStartWithAp are the skips in this string and s2
    var offset1 = 0;
    var offset2 = 0;
    var seqStartWithAp = 0;
    var cnum = 0;

    while (offset1 + offset2 < this.length && offset1 + seqStartWithAp < s2.length) {
        if (this[offset1 + offset2] == s2[offset1 + seqStartWithAp]) {
            cnum++;
        } else {
            offset2 = 0;
            seqStartWithAp = 0;

            for (i in 0 until ALLOWED_THRESHOLD) {
                if (offset1 + i < this.length
                        && this[offset1 + i] == s2[offset1]) {
                    offset2 = i;
                    break;
                }

                if (offset1 + i < s2.length
                        && this[offset1] == s2[offset1 + i]) {
                    seqStartWithAp = i;
                    break;
                }
            }
        }
        offset1++;
    }

    return ((this.length + s2.length shr 1) - cnum);
}

/**
 * Creates an abbreviation for this string. This method strips all whitespace characters, then
 * takes up to the first two code points. This method will return an empty string if the string
 * is null.
 */
fun String?.abbreviate(): String {
    if (this == null) {
        return "";
    }

    val stripped = this.removePattern(WHITESPACE);

    val builder = StringBuilder();
    var i = 0;
    val max = stripped.length;

    val countCodePoints = stripped.codePointCount(0, max);
    val codePoints = minOf(countCodePoints, 2);

    for (n in 0 until codePoints) {
        builder.appendCodePoint(stripped.codePointAt(i));
        i = stripped.offsetByCodePoints(i, 1);
    }
    return builder.toString();
}

fun trim(string: String): String {
    var minPosition = 0;
    var maxPosition = string.length;
    while (minPosition < maxPosition && Character.isWhitespace(string[minPosition])) {
        minPosition++;
    }
    while (minPosition < maxPosition && Character.isWhitespace(string[maxPosition - 1])) {
        maxPosition--;
    }

    return string.substring(minPosition, maxPosition);
}

fun trim(charSequence: CharSequence): CharSequence {
    var minPosition = 0;
    var maxPosition = charSequence.length;
    while (minPosition < maxPosition && Character.isWhitespace(charSequence[minPosition])) {
        minPosition++;
    }
    while (minPosition < maxPosition && Character.isWhitespace(charSequence[maxPosition - 1])) {
        maxPosition--;
    }
    return charSequence.subSequence(minPosition, maxPosition);
}

/**
 * Returns a copy of this string in title case, where the first character of each word is
 * converted to upper case and remaining characters are converted to lower case. Results are
 * undefined if the string does not contain only alphabetic characters and spaces.
 */
fun String?.forceTitleCase(): String? {
    if (this == null) {
        return null;
    }

    val titleCase = StringBuilder(this.length);
    var isFirstCharInWord = true;

    for (i in 0 until this.length) {
        val c = this[i];
        if (isFirstCharInWord) {
            titleCase.append(Character.toUpperCase(c));
            isFirstCharInWord = false;
        } else {
            titleCase.append(Character.toLowerCase(c));
        }

        if (c == ' ') {
            isFirstCharInWord = true;
        }
    }

    return titleCase.toString();
}

fun String?.removeAsciiControlCharacters(): String? {
    return when (this) {
        null -> null
        else -> {
            val filteredString = StringBuilder(this.length)
            for (i in 0 until this.length) {
                val c = this[i]
                if (!c.isAsciiControl()) {
                    filteredString.append(c)
                }
            }
            filteredString.toString()
        }
    }
}

fun CharSequence.replaceAll(regularExpression: Pattern, replacement: String): String =
        regularExpression.matcher(this).replaceAll(replacement)

fun CharSequence.removePattern(pattern: Pattern): String = replaceAll(pattern, "")

fun CharSequence.removeNonDigits(): String = removePattern(NON_DIGIT)

fun CharSequence.removeSpaces(): String = removePattern(SPACE)

/** Change all upper-case letters to "X"s and change all the rest except whitespace to lower case "x"s  */
fun CharSequence.redactAlpha(): String = replaceAll(UPPERCASE, "X").replaceAll(NOT_UPPERCASE_OR_WHITESPACE, "x")

/**
 * Strips diacritical marks from this string and
 * replaces all non-printable US-ASCII characters with [replacement].
 */
fun String?.sanitizeTextToAsciiLetters(replacement: String): String? {
    if (this == null) {
        return null;
    }
    val temp = Normalizer.normalize(this, Normalizer.Form.NFD);
    return DIACRITICAL_MARK.matcher(temp).replaceAll("")
            .replaceAll(NON_PRINTABLE_ASCII, replacement);
}

/**
 * Iterates through all white spaces in given String and
 * replaces all of them with a NON-BREAKING-SPACE.
 */
fun CharSequence.replaceWhitespaceWithNBSP(): String = replace("\\s".toRegex(), NBSP);

/**
 * Iterates through all NON-BREAKING-SPACEs in given String and
 * replaces all of them with a simple space.
 */
fun CharSequence.replaceNBSPWithSimpleSpace(): String = replace(NBSP.toRegex(), " ")

fun String.removeLast(): String {
    return if (this.isEmpty()) this else this.substring(0, this.length - 1);
}

/**
 * Append given [suffix] to end of this string
 * if that suffix is not already at the end. For example:
 *
 *     "hello".ensureSuffix(" ", "world") returns "hello world"
 *     "hello world".ensureSuffix(" ", "world") returns "hello world"
 *     "helloworld".ensureSuffix(" ", "world") returns "helloworld"
 */
fun String.ensureSuffix(separator: String, suffix: String?): String {
    var result = this;
    if (!isBlank(suffix)) {
        if (!result.endsWith(suffix!!)) {
            result += separator + suffix;
        }
    }
    return result;
}

/**
 * Remove given [suffix] from the [input] string with given [separator]
 * if that suffix ends the [input] string, leave [input] string as is otherwise.
 * For example:
 *
 *     removeSuffix("hello", " ", "world") returns "hello"
 *     removeSuffix("hello world", " ", "world") returns "hello"
 *     removeSuffix("helloworld", " ", "world") returns "helloworld"
 */
fun removeSuffix(input: String, separator: String, suffix: String?): String {
    var result = input;
    if (!suffix.isEmpty()) {
        if (result.endsWith(separator + suffix!!)) {
            result = result.substring(0, result.length - separator.length - suffix.length);
        }
    }
    return result;
}

fun String.equalsOneOf(vararg tests: String): Boolean = tests.any { this == it }

fun endsWithCharIgnoringSpaces(charSequence: CharSequence, endChar: Char): Boolean {
    if (endChar.isSpaceChar()) {
        return charSequence.endsWith(endChar);
    }

    var index = charSequence.length - 1;
    while (index >= 0 && charSequence[index].isSpaceChar()) {
        index--;
    }

    val trimmedSequence = if (index >= 0) {
        charSequence.subSequence(0, index + 1)
    } else {
        "";
    }
    return trimmedSequence.endsWith(endChar);
}

fun concatenate(vararg strs: String): String = strs.joinToString("")

/**
 * Determines whether all given characters in the string are
 * either alphabetical or numeric.
 */
fun CharSequence.isAlphanumeric(): Boolean {
    for (i in this.indices) {
        if (!Character.isLetterOrDigit(this[i])) {
            return false;
        }
    }

    return true;
}

/**
 * Determines whether all given characters in the string are
 * digits.
 */
fun CharSequence.isNumeric(): Boolean {
    for (i in this.indices) {
        if (!Character.isDigit(this[i])) {
            return false;
        }
    }
    return true;
}

private fun Char.isSpaceChar(): Boolean = Character.isSpaceChar(this);

/**
 * left pads a string with the given character
 */
fun String.padStart(minLength: Int, padChar: Char): String {
    if (length >= minLength) {
        return this;
    }

    val paddingBuilder = StringBuilder(minLength);
    for (index in length until minLength) {
        paddingBuilder.append(padChar);
    }

    paddingBuilder.append(this);

    return paddingBuilder.toString();
}

/**
 * Returns the last segment of a string  for a given [segmentingChar].
 * Will go from right to left on this string searching for the [segmentingChar].
 * For example:
 *
 *     "hello/world".lastSegment('/') returns "world"
 *     "hello".lastSegment('/') returns "hello"
 */
fun String.lastSegment(segmentingChar: Char): String {
    val segStart = this.lastIndexOf(segmentingChar);
    return if (segStart == -1) this else this.substring(segStart + 1);
}

private fun Char.isAsciiControl(): Boolean = this < 32.toChar() || this == 127.toChar()

/**
 * Turns this string into empty string when it is null.
 */
fun String?.nullToEmpty(): String = this ?: "";
