// Stand-in for the com.c0x12c.client library: the shared JSON mapper.
package com.c0x12c.client

import com.fasterxml.jackson.databind.ObjectMapper

object Json {
    val mapper = ObjectMapper()
}
