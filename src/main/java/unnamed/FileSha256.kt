package unnamed

import java.io.File

/** The file's sha256 as 64 lowercase hex digits, read by path (CommonUtils.sha256Hex). */
fun File.defaultSha256(): String = inputStream().use { CommonUtils.sha256Hex(it, CancellationCheck {}) }
