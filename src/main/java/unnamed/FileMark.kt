package unnamed

/**
 * One line of a model's marks file (filesDir/verified/<id>.tsv): what a file looked like on disk
 * when its sha256 was last checked. Line form: name, bytes, modifiedMs, inode, ctimeNs[, sha256],
 * tab-separated.
 */
data class FileMark(
    val name: String,
    val bytes: Long,
    val modifiedMs: Long,
    val inode: Long,
    val ctimeNs: Long,
    val sha256: String?,
) {
    companion object {
        /** The mark of one line, or null for a blank or malformed line. */
        @JvmStatic
        fun parse(line: String): FileMark? {
            val parts = line.split('\t')
            if (parts.size != 5 && parts.size != 6) return null
            return FileMark(
                parts[0],
                parts[1].toLongOrNull() ?: return null,
                parts[2].toLongOrNull() ?: return null,
                parts[3].toLongOrNull() ?: return null,
                parts[4].toLongOrNull() ?: return null,
                parts.getOrNull(5),
            )
        }
    }
}
