package unnamed

/** The engine's answer to a speech check (message 10): whether speech was heard and the silence after it. */
typealias SpeechStatus = Heard
