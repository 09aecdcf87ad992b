package unnamed

/** One "name: value" line of the diagnostics report. */
fun appendField(builder: StringBuilder, name: String, value: Any?) {
    builder.append(name).append(": ").append(value).append('\n')
}

/** A device verdict as the report writes it: good, warn or bad; "-" when not measured yet. */
fun verdictLabel(level: StorageLevel?): String = level?.name?.lowercase() ?: "-"
