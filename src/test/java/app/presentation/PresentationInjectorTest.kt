/*
 * Checks how PresentationInjector finds a placeholder in a page, swaps it for a JSON-serialized
 * PresentationBundle, and escapes characters that could end an inline script.
 */
package app.presentation

import com.c0x12c.client.response.PresentationBundle
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class PresentationInjectorTest {
    private val marker = "__WTFCODE_PRESENTATION__"

    @Test
    fun findsTheMarker() {
        assertTrue(PresentationInjector.hasPresentationMarker("<script>$marker</script>"))
        assertFalse(PresentationInjector.hasPresentationMarker("<script></script>"))
    }

    @Test
    fun injectsTheBundleInPlaceOfTheFirstMarker() {
        val page = PresentationInjector.injectBundle(
            "<script>var b = $marker;</script>$marker",
            PresentationBundle("Intro", listOf("a", "</script>")),
        )
        assertEquals(
            """<script>var b = {"title":"Intro","slides":["a","\u003c/script\u003e"]};</script>$marker""",
            page,
        )
        assertFailsWith<IllegalArgumentException> {
            // A page with no marker is rejected with IllegalArgumentException rather than returned
            // unchanged.
            PresentationInjector.injectBundle("<p></p>", PresentationBundle("Intro", listOf()))
        }
    }

    @Test
    fun escapesWhatCouldEndTheScript() {
        assertEquals(
            """"\u003c\u003e\u0026\u2028\u2029 a"""",
            PresentationInjector.escapeForScript("\"<>&\u2028\u2029 a\""),
        )
    }
}
