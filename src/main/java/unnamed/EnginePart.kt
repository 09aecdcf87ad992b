package unnamed

/** A preload part on the engine wire ("kind:id", e.g. "asr:<model>"): a [StringPair] of kind and id. */
typealias EnginePart = StringPair
typealias TranscriptSegment = StringPair

/** The part's kind ("asr" or "cleanup"): [StringPair.first]. */
val StringPair.kind: String get() = first

/** The part's model or pack id: [StringPair.second]. */
val StringPair.id: String get() = second
