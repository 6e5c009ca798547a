package httpheaders

import http.Headers
import java.io.EOFException
import source.LineSource

class HeadersReader(val source: LineSource) {
    // Number of characters that may still be read for the whole header block
    var limit: Long = 262144
    @Throws(EOFException::class)
    fun run(): Headers {
        val result = mutableListOf<String>()
        while (true) {
            val line = readLine()
            if (line.isEmpty()) break
            // Search from index 1 so that a leading ':' is not taken as the separator
            val index = line.indexOf(':', 1)
            when {
                // Flattened name/value pairs: "Host: a" adds "Host" then "a". The name keeps its
                // spacing and the value is trimmed.
                index != -1 -> result += listOf(line.substring(0, index),
                    line.substring(index + 1).trim())
                line.startsWith(":") -> result += listOf("", line.substring(1).trim())
                else -> result += listOf("", line.trim())
            }
        }
        return Headers(result.toTypedArray())
    }
    @Throws(EOFException::class)
    fun readLine(): String {
        val line = source.readLine(limit)
        // Each line's length is charged against the block budget passed to the next read.
        limit -= line.length
        return line
    }
}
