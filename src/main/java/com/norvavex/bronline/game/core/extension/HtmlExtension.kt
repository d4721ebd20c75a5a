/*
 * Turns an HTML string into Compose styled text: Android parses the markup, then the plain text
 * and its bold and foreground-colour spans are copied into an AnnotatedString.
 */
package com.norvavex.bronline.game.core.extension

import android.graphics.Typeface
import android.text.Html
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight

/**
 * The text of [html] with its bold and colour spans kept as span styles.
 */
fun htmlTextToAnnotatedString(html: String): AnnotatedString {
    val spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    return buildAnnotatedString {
        append(spanned.toString())
        // Span offsets carry over unchanged because the plain text is the builder's only content;
        // for "<b>Camaro</b> x" the bold style covers 0..6. Italic, bold-italic and all other
        // spans are skipped.
        spanned.getSpans(0, spanned.length, Any::class.java).forEach { span ->
            val style = when {
                span is StyleSpan && span.style == Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                span is ForegroundColorSpan -> SpanStyle(color = Color(span.foregroundColor))
                else -> return@forEach
            }
            addStyle(style, spanned.getSpanStart(span), spanned.getSpanEnd(span))
        }
    }
}
