package com.squareup.text

import com.squareup.money.WholeUnitAmountScrubber
import com.squareup.quantity.BigDecimalFormatter
import com.squareup.util.isZero
import com.squareup.util.removeNonDigits
import com.squareup.util.removePattern
import java.math.BigDecimal
import java.util.regex.Pattern
import kotlin.math.min

/**
 * Converts a user-proposed decimal text into formatted, valid text
 * based on the number of decimal places of the formatter.
 * This is used to validate and scrub intermediate values while the
 * user is typing or modifying the amount.
 *
 * EMPTY indicates the absence of a whole part, versus zero.
 */
class DecimalScrubber(private val formatter: BigDecimalFormatter) : SelectableTextScrubber {

  private val precision: Int = formatter.roundingScale
  private val decimalSeparator = formatter.decimalSeparator
  /**
   * The separator is escaped so the regex matches it literally, as '.' and similar characters are
   * regex metacharacters.
   */
  private val decimalSeparatorPattern = Pattern.compile("\\" + decimalSeparator)

  /**
   * The largest accepted amount: six whole nines plus one nine per decimal place, e.g. precision 2
   * gives 999999.99 before formatting.
   */
  private val maxValue = formatter.format(BigDecimal("999999." + "9".repeat(precision)))
  private val maxIntValue = WholeUnitAmountScrubber.maxValueFor(0)

  /**
   * @param current current text is formatted and valid.
   * @param proposed proposed text may contain invalid formatting.
   * @return the formatted and valid text based on proposed, or
   * current if proposed is rejected.
   */
  override fun scrub(
    current: SelectableTextScrubber.SelectableText,
    proposed: SelectableTextScrubber.SelectableText
  ): SelectableTextScrubber.SelectableText {
    // Identical text and selection need no scrubbing.
    if (current == proposed) {
      return current
    }

    val proposedText = proposed.text
    if (proposedText.isEmpty()) {
      return SelectableTextScrubber.SelectableText("")
    }

    val currentText = current.text

    if (precision > 0) {
      // Deleting only the decimal separator keeps the current text, with the cursor at the separator.
      if (currentText.isNotEmpty() && !proposedText.contains(decimalSeparator)) {
        // This is the current text with its separator removed. If it equals the proposed text, the
        // only edit was deleting the separator.
        val secondToLastCharIndex = currentText.removePattern(decimalSeparatorPattern)
        if (secondToLastCharIndex == proposedText) {
          val decimalSeparatorPosition = decimalSeparatorPosition(current)
          return SelectableTextScrubber.SelectableText(currentText, decimalSeparatorPosition, decimalSeparatorPosition)
        }
      }

      // A lone separator becomes a zero amount with full padding, e.g. "0.00" for precision 2,
      // with the cursor at 2, just after the separator.
      if (isDecimalSeparator(proposedText)) {
        return SelectableTextScrubber.SelectableText(
            "0" + decimalSeparator + "0".repeat(precision),
            2,
            2
        )
      }

      if (proposedText.first().isDecimalSeparator()) {
        // '.' is used rather than the locale separator because BigDecimal only parses '.'. Only
        // digits are kept after it.
        val scrubbedProposedText = ".${proposedText.removeNonDigits()}"
        val decimal = BigDecimal(scrubbedProposedText)
        if (decimal.isZero) {
          return SelectableTextScrubber.SelectableText("")
        } else if (hasMultipleDecimalSeparators(proposedText)) {
          return current
        }

        // Replacing existing text puts the cursor at 0. Typing into an empty field puts it at the
        // end.
        val nonEmptyDecimal = formatter.format(decimal)
        return when {
          currentText.isNotEmpty() -> {
            SelectableTextScrubber.SelectableText(nonEmptyDecimal, 0, 0)
          }
          else -> {
            val size = nonEmptyDecimal.length
            SelectableTextScrubber.SelectableText(nonEmptyDecimal, size, size)
          }
        }
      }

      if (proposedText.length == 1 && proposedText.first().isDigit()) {
        return SelectableTextScrubber.SelectableText(formatter.format(BigDecimal(proposedText)), 1, 1)
      }

      // More than one character was inserted at once (e.g. a paste): strip non-digits from the
      // inserted range and keep the result, cut to the current length, if its decimal
      // separator is still valid.
      if (currentText.isNotEmpty() && proposedText.length > currentText.length + 1) {
        // charDiff is how many characters were inserted, counted from the current cursor.
        val charDiff = proposedText.length - currentText.length
        val insertStart = current.selectionStart
        val insertEnd = insertStart + charDiff
        val trimmedSelection = proposedText.substring(insertStart, insertEnd).removeNonDigits()
        val insertedWithPaste = proposedText.replaceRange(insertStart, insertEnd, trimmedSelection)
        // Cutting to the current length keeps the text the same size as before the paste.
        val possibleTrimmedPastedResult = insertedWithPaste.substring(0, currentText.length)
        if (possibleTrimmedPastedResult.hasValidDecimalSeparator()) {
          val insertedWithoutTrimmingApplied = insertedWithPaste.length - currentText.length
          val position = insertedWithoutTrimmingApplied + current.selectionStart
          val positionRangePostTrim = min(possibleTrimmedPastedResult.length, position)
          return SelectableTextScrubber.SelectableText(possibleTrimmedPastedResult, positionRangePostTrim, positionRangePostTrim)
        }
      }
    }

    // Count the digits to the right of the cursor, used to place the cursor after scrubbing.
    //
    // First case is when the user changed the text, so the current text and cursor are used.
    //
    // Second case is when the text is unchanged, so the proposed cursor is used.
    var numDigitsLeftOfCursor = if (currentText != proposedText) {
      // When the text changed, the current text and cursor are used, since the proposed cursor
      // reflects the raw edit.
      countDigitsToRightOfCursor(currentText, current.selectionEnd)
    } else {
      countDigitsToRightOfCursor(proposedText, proposed.selectionEnd)
    }

    var hasEnteredDecimalSeparator = false
    var wholePart = EMPTY
    val fracPart = StringBuilder()

    // Builds the whole and fractional parts from the proposed digits:
    // 1. Digits beyond precision places are dropped.
    // 2. If a decimal separator occurred and then occurs again, revert.
    for ((indexAfter, c) in proposedText.toCharArray().withIndex()) {
      if (c.isDigit()) {
        if (!hasEnteredDecimalSeparator) {
          if (wholePart.isEmpty()) {
            wholePart = 0
          }
          // Digits accumulate into a Long. Once the value passes maxIntValue, the result snaps to
          // maxValue, so the Long stays bounded.
          wholePart = wholePart * 10 + c.toNumericalValue()
          if (wholePart > maxIntValue) {
            return SelectableTextScrubber.SelectableText(maxValue, maxValue.length, maxValue.length)
          }
        } else if (fracPart.length < precision) {
          fracPart.append(c)
        } else if (fracPart.length == precision) {
          // A digit beyond the allowed precision is dropped, so it no longer counts
          // toward the cursor position.
          numDigitsLeftOfCursor--
        }
      } else if (precision > 0) {

        if (!hasEnteredDecimalSeparator &&
            c.isValidDecimalSeparator(proposedText.length, indexAfter + 1)) {
          hasEnteredDecimalSeparator = true
        } else if (currentText.isNotEmpty()
            && hasEnteredDecimalSeparator
            && c.isValidDecimalSeparator(proposedText.length, indexAfter + 1)) {
          // second decimal separator: reject
          return SelectableTextScrubber.SelectableText(currentText, indexAfter, indexAfter)
        }
      }
    }

    // No digits were entered.
    if (wholePart.isEmpty() && fracPart.isEmpty()) {
      return SelectableTextScrubber.SelectableText("")
    }

    // While the fractional part is not full, the formatter pads it with a digit
    // to the right of the cursor.
    if (fracPart.length < precision) {
      // Padding adds a digit to the right of the cursor, so the count is adjusted to keep the
      // cursor beside the same digit.
      numDigitsLeftOfCursor++
    }

    val wholePartValue = when {
      wholePart.isEmpty() -> BigDecimal.ZERO
      else -> BigDecimal(wholePart.toString())
    }

    val bigDecimal =
      when (precision) {
        0 -> wholePartValue
        else -> when {
          // With no whole digits, the amount is built as a fraction only, e.g. fracPart "5" gives
          // 0.5.
          wholePart.isEmpty() -> BigDecimal("0.$fracPart")
          else -> BigDecimal("$wholePart.$fracPart")
        }
      }

    val scrubbedTextAmount = formatter.format(bigDecimal)

    if (bigDecimal.isZero) {
      val currentAmount = when {
        currentText.isEmpty() -> BigDecimal.ZERO
        else -> BigDecimal(currentText.removeNonDigits()).movePointLeft(precision)
      }

      // If an edit turns a nonzero amount into zero, the field is cleared rather than showing
      // zero.
      if (currentAmount > BigDecimal.ZERO) {
        return SelectableTextScrubber.SelectableText("")
      } else if (currentAmount.isZero && proposedText.length < currentText.length) {
        return SelectableTextScrubber.SelectableText("")
      }
    }

    val newCursorPosition =
      when {
        // A range selection is kept as proposed.
        proposed.selectionStart != proposed.selectionEnd ->
          proposed.run {
            SelectableTextScrubber.SelectableText(scrubbedTextAmount, selectionStart, selectionEnd)
          }

        // The text is unchanged and nothing is selected: keep the proposed cursor.
        currentText == proposedText &&
        current.selectionStart == current.selectionEnd &&
        proposed.selectionStart == proposed.selectionEnd -> {
          val selection = when (currentText) {
            proposedText -> proposed.selectionStart
            else -> current.selectionStart
          }
          SelectableTextScrubber.SelectableText(scrubbedTextAmount, selection, selection)
        }

        else ->
          scrubbedTextAmount.findCursorPosition(numDigitsLeftOfCursor).run {
            SelectableTextScrubber.SelectableText(scrubbedTextAmount, this, this)
          }
      }

    return newCursorPosition
  }

  private fun Char.isDecimalSeparator(): Boolean {
    return this == '.' || this == decimalSeparator
  }

  private fun isDecimalSeparator(text: String): Boolean {
    return text.length == 1 && text[0].isDecimalSeparator()
  }

  private fun String.hasValidDecimalSeparator(): Boolean {
    val decimalSeparatorIndex = this.indexOf(decimalSeparator)
    return decimalSeparatorIndex != -1 &&
        this[decimalSeparatorIndex].isValidDecimalSeparator(
            textLength = this.length,
            positionInText = decimalSeparatorIndex + 1)
  }

  private fun Char.isValidDecimalSeparator(
    textLength: Int,
    positionInText: Int
  ): Boolean {
    val isDecimalSeparator = isDecimalSeparator()
    if (!isDecimalSeparator) return false

    val remainingLength = textLength - positionInText
    // A separator is valid only if between precision - 1 and precision + 1 characters follow it.
    // For precision 2, "1.2" (1 left), "1.23" (2) and "1.234" (3) pass, but "1.2345" (4) does not.
    return precision - 1 <= remainingLength && precision + 1 >= remainingLength
  }

  private fun hasMultipleDecimalSeparators(text: String): Boolean {
    var count = 0
    text.forEach {
      if (it.isDecimalSeparator()) {
        count++
      }
    }
    return count > 1
  }

  private fun decimalSeparatorPosition(text: SelectableTextScrubber.SelectableText): Int {
    // The locale separator is preferred, and '.' is used if it is absent.
    var position = text.text.indexOf(decimalSeparator)
    if (position == -1) {
      position = text.text.indexOf('.')
    }
    return position
  }

  companion object {
    /**
     * A sentinel meaning "no whole digits yet", kept distinct from 0, which means a typed zero.
     */
    private const val EMPTY = -1L
  }

  private fun Long.isEmpty() = this == -1L

  /**
   * Converts a digit by its code offset, e.g. '7' - '0' = 7.
   */
  private fun Char.toNumericalValue() = this - '0'
}
