/*
 * Builds styled CharSequences for views by copying the input into a SpannableString and attaching
 * one span over a range: inline drawables, colors, fonts, sizes, bold, underline or a clickable
 * link. Colors, fonts, dimensions and drawables are resolved through ResourcesProvider, and the
 * percent format's locale comes from LocaleProvider2. Each method returns a new spanned copy, so
 * results can be chained by passing one output into the next call, and spans already on a Spanned
 * input carry over into the copy. Koin creates a new instance for each injection.
 */
package se.braleria.weatherapp.util.text

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import formatting.VerticalImageSpan
import java.text.Normalizer
import java.text.NumberFormat
import se.braleria.weatherapp.util.locale.LocaleProvider as LocaleProvider2
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.resources.ResourcesProvider
import typography.TypefaceSpan

@Factory
class TextFormatter(
    private val localeProvider: LocaleProvider2,
    private val resourcesProvider: ResourcesProvider
) {

  /**
   * start and end must satisfy 0 <= start <= end <= text.length or setSpan throws
   * IndexOutOfBoundsException; the same holds for every range-taking method here.
   */
  fun addDrawableAt(
      text: CharSequence,
      @DrawableRes drawableRes: Int,
      context: Context,
      start: Int,
      end: Int
  ): CharSequence {
    val spannableString = SpannableString(text)

    // A drawable that cannot be loaded leaves the text unchanged instead of failing.
    val drawable =
        resourcesProvider.getDrawable(context, drawableRes) ?: return text
    // Gives the drawable its intrinsic size; without bounds its rectangle is empty and the span
    // draws nothing.
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)

    // ImageSpan draws the drawable in place of the characters from start to end, aligned to the
    // text baseline.
    spannableString.setSpan(imageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return spannableString
  }

  fun addDrawableAtWord(
      text: CharSequence,
      @DrawableRes drawableRes: Int,
      context: Context,
      word: String,
      offsetTopInDp: Int
  ): CharSequence {
    if (text.isEmpty() || word.isEmpty()) return text

    // If the word is not found in the text, we can't add the drawable,
    // nothing to do here.
    val wordStartIndex = text.lastIndexOf(word)
    // lastIndexOf picks the final occurrence, so in "rain and rain" with word "rain" the span
    // covers indices 9 to 13.
    if (wordStartIndex == -1 || wordStartIndex + word.length > text.length) {
      return text
    }

    val drawable =
        resourcesProvider.getDrawable(context, drawableRes) ?: return text
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

    // Generate a new spannable string to work with; a hair space is appended
    // when the text contains no space.
    val (newText, addedSpace) = text.toString().ensureLayoutSafeText()

    // Built from a String, so spans already on the input are dropped; indices found in the
    // original text still apply because the hair space is only appended at the end.
    val spannableString = SpannableStringBuilder(newText)

    // offsetTopInDp is converted to pixels before the span receives it.
    val verticalImageSpan =
        VerticalImageSpan(
            drawable, resourcesProvider.dpToPx(offsetTopInDp), true, true)
    spannableString.setSpan(
        verticalImageSpan, wordStartIndex, wordStartIndex + word.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    // If we added a space, we'll make sure its color is set to
    // transparent
    if (addedSpace) {
      // Covers only the last character, the appended hair space; for "Sol" the new text is four
      // characters long and this span runs from 3 to 4.
      spannableString.setSpan(
          ForegroundColorSpan(Color.TRANSPARENT),
          newText.length - 1,
          newText.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    return spannableString
  }

  /**
   * SPAN_INCLUSIVE_INCLUSIVE lets the color also cover text inserted at either edge of the range
   * if the result is later edited.
   */
  fun applyColor(
      text: CharSequence,
      @ColorRes color: Int,
      start: Int,
      end: Int
  ): CharSequence {
    val spannableString = SpannableString(text)
    spannableString.setSpan(
        ForegroundColorSpan(resourcesProvider.getColor(color)),
        start,
        end,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    return spannableString
  }

  /**
   * The color is resolved from a theme attribute of the given context, so it follows that
   * context's theme rather than a fixed resource.
   */
  fun applyColorFromAttr(
      currentContext: Context,
      text: CharSequence,
      @AttrRes attrColor: Int,
      start: Int,
      end: Int
  ): CharSequence {
    val spannableString = SpannableString(text)
    val color = resourcesProvider.getColorFromAttr(currentContext, attrColor)
    spannableString.setSpan(
        ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    return spannableString
  }

  fun applyFont(
      text: CharSequence,
      @FontRes font: Int,
      start: Int,
      end: Int
  ): CharSequence {
    val spannableString = SpannableString(text)
    val typefacefont = resourcesProvider.getFont(font)

    spannableString.setSpan(
        TypefaceSpan(typefacefont),
        start,
        end,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE,
    )
    return spannableString
  }

  /**
   * The resolved dimension is truncated to Int, so 14.7 becomes 14, because AbsoluteSizeSpan takes
   * whole pixels.
   */
  fun applySize(text: CharSequence, @DimenRes size: Int, start: Int, end: Int): CharSequence {
    val spannableString = SpannableString(text)
    val absoluteSize = resourcesProvider.getDimension(size)
    spannableString.setSpan(
      AbsoluteSizeSpan(absoluteSize.toInt()),
      start,
      end,
      Spannable.SPAN_INCLUSIVE_INCLUSIVE,
    )
    return spannableString
  }

  /**
   * Only a plain space counts; text with tabs or non-breaking spaces but no ordinary space still
   * gets the hair space.
   */
  private fun String.ensureLayoutSafeText(): Pair<String, Boolean> {
    // A text without any space gets a trailing hair space; the flag tells
    // whether it was added.
    return if (!contains(" ")) {
      (this + '\u200A') to true
    } else {
      this to false
    }
  }

  /**
   * The percent format multiplies by 100 and rounds to fractionDigits in the provided locale; with
   * 1 digit, 0.256 becomes 25.6% in English.
   */
  fun formatPercentage(percentage: Number, fractionDigits: Int): String {
    val percentFormat = NumberFormat.getPercentInstance(localeProvider.default)
    percentFormat.maximumFractionDigits = fractionDigits
    return percentFormat.format(percentage)
  }

  fun getFromHtml(text: String): CharSequence {
    return Html.fromHtml(text, Html.FROM_HTML_OPTION_USE_CSS_COLORS)
  }

  /**
   * Any exception while loading the bold font or setting the span is swallowed, and the text is
   * then returned without bold.
   */
  fun makeBold(text: CharSequence, start: Int, end: Int): CharSequence {
    val spannableString = SpannableString(text)
    try {
      spannableString.setSpan(
          TypefaceSpan(resourcesProvider.getFont(R.font.noto_sans_bold)),
          start,
          end,
          Spannable.SPAN_INCLUSIVE_INCLUSIVE,
      )
    } catch (e: Exception) {}
    return spannableString
  }

  /**
   * link pairs the substring to mark with the action to run; the span starts at the first
   * occurrence of that substring in text.
   */
  fun makeLink(text: CharSequence, link: Pair<String, () -> Unit>, color: Int): CharSequence {
    val spannableString = SpannableString(text)
    // Runs the link's action on click and draws the link underlined in the given color
    val linkSpan =
        object : ClickableSpan() {
          override fun onClick(widget: View) {
            link.second.invoke()
          }

          override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.color = color
            textPaint.isUnderlineText = true
          }
        }
    val linkStartIndex = text.indexOf(link.first)
    if (linkStartIndex == -1) return text
    spannableString.setSpan(
        linkSpan,
        linkStartIndex,
        linkStartIndex + link.first.length,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    return spannableString
  }

  /**
   * Lowercases, strips the quote and punctuation characters listed in DIACRITICAL_MARKS, then
   * decomposes with NFD and drops every non-ASCII character, removing accents and any letter with
   * no ASCII base; "Göteborg!" becomes "goteborg".
   */
  fun removeDiacriticalMarks(text: String): String {
    val unaccentedString = text.lowercase().replace(DIACRITICAL_MARKS.toRegex(), "")
    return Normalizer.normalize(unaccentedString, Normalizer.Form.NFD)
        .replace("[^\\p{ASCII}]".toRegex(), "")
  }

  fun underline(text: CharSequence, start: Int, end: Int): CharSequence {
    val spannableString = SpannableString(text)
    spannableString.setSpan(
        UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

    return spannableString
  }

  companion object {
    private const val DIACRITICAL_MARKS = "[\"'=!+#*~;^()<,&@:?%/]"
  }
}
