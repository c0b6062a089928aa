package app.presentation

import com.c0x12c.client.Json
import com.c0x12c.client.response.PresentationBundle

/**
 * Composes an `.html` file out of the viewer template and the data it renders.
 *
 * The template carries a marker that is replaced by the bundle, serialized as JSON.
 */
object PresentationInjector {

    fun hasPresentationMarker(html: String): Boolean =
        html.contains("__WTFCODE_PRESENTATION__")

    /**
     * Returns [html] with [bundle] written in place of the template's marker.
     *
     * @throws IllegalArgumentException if the template has no marker.
     */
    fun injectBundle(html: String, bundle: PresentationBundle): String {
        // Only the first marker is replaced; any later copy stays in the output as is.
        val slotStart = html.indexOf("__WTFCODE_PRESENTATION__")
        require(slotStart >= 0) { "The viewer has no slot for a bundle" }
        val prefix = html.substring(0, slotStart)
        val json = Json.mapper.writeValueAsString(bundle)
        val safeJson = escapeForScript(json)
        // 24 is the length of the marker
        val suffix = html.substring(slotStart + 24)
        return prefix + safeJson + suffix
    }

    /**
     * A JSON string dropped into an inline `<script>` needs `<`, `>`, `&` and the line and
     * paragraph separators escaped, or the HTML parser may end the script early.
     */
    fun escapeForScript(json: String): String {
        // Each escaped character grows from one to six, so the extra 64 only presizes the buffer.
        return buildString(json.length + 64) {
            json.forEach { char ->
                when (char) {
                    '<' -> append("\\u003c")
                    '>' -> append("\\u003e")
                    '&' -> append("\\u0026")
                    '\u2028' -> append("\\u2028")
                    '\u2029' -> append("\\u2029")
                    else -> append(char)
                }
            }
        }
    }
}
