// Stand-in for the com.c0x12c.client library: the data a viewer page renders.
package com.c0x12c.client.response

data class PresentationBundle(val title: String, val slides: List<String>)
