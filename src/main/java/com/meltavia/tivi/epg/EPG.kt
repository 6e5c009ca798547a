package com.meltavia.tivi.epg

/**
 * One programme of the guide. The start and end are kept as XMLTV writes them ("yyyyMMddHHmmss Z"),
 * which formatTime and formatDate read.
 */
data class EPG(
    val channelId: String?,
    val title: String?,
    val description: String?,
    val startTimeUtcMillis: String?,
    val endTimeUtcMillis: String?
)
